package com.lanvitra.aerial.opengl

import android.opengl.GLSurfaceView
import com.lanvitra.aerial.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** The wallpaper's render loop (job 10) without a surface: there is no GL driver under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class GlThreadTest {

    @After
    fun tearDown() = TestSupport.reset()

    @Test
    fun waitsWithoutASurfaceThroughPauseAndResumeAndExitsOnRequest() {
        val renderCalls = AtomicInteger()
        val renderer = object : GLSurfaceView.Renderer {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) { renderCalls.incrementAndGet() }
            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) { renderCalls.incrementAndGet() }
            override fun onDrawFrame(gl: GL10?) { renderCalls.incrementAndGet() }
        }
        val thread = GlThread(renderer, ConfigChooser.Rgb565Chooser(true), ContextFactory(), WindowSurfaceFactory(), null)
        thread.start()
        thread.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        thread.onWindowResize(1080, 1920)
        TestSupport.idleUntil { thread.state == Thread.State.WAITING }
        thread.onPause()
        TestSupport.idleUntil { thread.state == Thread.State.WAITING }
        thread.onResume()
        TestSupport.idleUntil { thread.state == Thread.State.WAITING }

        // requestExitAndWait joins the thread; run it aside so a hang fails instead of blocking.
        val exiting = Thread { thread.requestExitAndWait() }.apply { start(); join(10_000) }
        assertFalse("requestExitAndWait did not return", exiting.isAlive)
        assertFalse(thread.isAlive)
        assertEquals(0, renderCalls.get())
    }
}
