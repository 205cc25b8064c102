/*
 * Exercises GlThread and WindowSurfaceFactory with no GL driver present. The first test starts the
 * render thread with a renderer that only counts calls and gives it a render mode and window size
 * but no surface. After start, pause and resume it checks that the thread parks in WAITING rather
 * than spinning. It then checks that requestExitAndWait returns, the thread ends and the renderer
 * was never called. The second test gives WindowSurfaceFactory an EGL whose window surface
 * creation always throws and expects null back within ten seconds.
 */
package com.lanvitra.aerial.opengl

import android.opengl.GLSurfaceView
import com.lanvitra.aerial.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10

/** The wallpaper's render loop without a surface: there is no GL driver under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class GlThreadTest {

    @After
    fun tearDown() = TestSupport.reset()

    @Test
    fun waitsWithoutASurfaceThroughPauseAndResumeAndExitsOnRequest() {
        // Atomic because the renderer would be called on the GL thread, not on the test thread.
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
        // WAITING means the thread is blocked in an untimed wait; a timed wait would show
        // TIMED_WAITING and a busy loop RUNNABLE, and either would keep this poll from passing.
        TestSupport.idleUntil { thread.state == Thread.State.WAITING }
        thread.onPause()
        TestSupport.idleUntil { thread.state == Thread.State.WAITING }
        // Each state change wakes the thread; with still no surface it is expected to go straight
        // back to waiting.
        thread.onResume()
        TestSupport.idleUntil { thread.state == Thread.State.WAITING }

        // requestExitAndWait joins the thread; run it aside so a hang fails instead of blocking.
        val exiting = Thread { thread.requestExitAndWait() }.apply { start(); join(10_000) }
        assertFalse("requestExitAndWait did not return", exiting.isAlive)
        assertFalse(thread.isAlive)
        // Zero calls: without a surface the renderer is never created, sized or drawn, even in
        // continuous mode.
        assertEquals(0, renderCalls.get())
    }

    @Test
    fun windowSurfaceFactoryGivesUpWhenCreationKeepsFailing() {
        var surface: EGLSurface? = null
        // Run on its own thread and joined with a ten-second limit, so a retry loop that never
        // ends fails the assertion instead of hanging the run.
        val creating = Thread { surface = WindowSurfaceFactory().createWindowSurface(GoneWindowEgl, null, null, Any()) }
                .apply { start(); join(10_000) }
        assertFalse("createWindowSurface did not return", creating.isAlive)
        // Like GLSurfaceView's own factory, a failed creation answers null, which GlThread takes as a failure.
        assertNull(surface)
    }

    /**
     * EGL whose window surface creation always throws, as Android's does for a window that is gone. Written out
     * because a Proxy would initialise EGL10, whose constants load the native EGL that Robolectric lacks.
     */
    private object GoneWindowEgl : EGL10 {
        /**
         * Throws on every call, so every attempt the factory makes fails the same way.
         */
        override fun eglCreateWindowSurface(display: EGLDisplay?, config: EGLConfig?, window: Any?, attributes: IntArray?): EGLSurface =
                throw IllegalArgumentException("the window is gone")
        /**
         * The factory is not expected to call any of the remaining methods; if one were called,
         * error() would throw IllegalStateException and make that visible.
         */
        override fun eglChooseConfig(d: EGLDisplay?, a: IntArray?, c: Array<out EGLConfig>?, n: Int, o: IntArray?) = error("unused")
        override fun eglCopyBuffers(d: EGLDisplay?, s: EGLSurface?, p: Any?) = error("unused")
        override fun eglCreateContext(d: EGLDisplay?, c: EGLConfig?, s: EGLContext?, a: IntArray?): EGLContext = error("unused")
        override fun eglCreatePbufferSurface(d: EGLDisplay?, c: EGLConfig?, a: IntArray?): EGLSurface = error("unused")
        override fun eglCreatePixmapSurface(d: EGLDisplay?, c: EGLConfig?, p: Any?, a: IntArray?): EGLSurface = error("unused")
        override fun eglDestroyContext(d: EGLDisplay?, c: EGLContext?) = error("unused")
        override fun eglDestroySurface(d: EGLDisplay?, s: EGLSurface?) = error("unused")
        override fun eglGetConfigAttrib(d: EGLDisplay?, c: EGLConfig?, a: Int, v: IntArray?) = error("unused")
        override fun eglGetConfigs(d: EGLDisplay?, c: Array<out EGLConfig>?, n: Int, o: IntArray?) = error("unused")
        override fun eglGetCurrentContext(): EGLContext = error("unused")
        override fun eglGetCurrentDisplay(): EGLDisplay = error("unused")
        override fun eglGetCurrentSurface(r: Int): EGLSurface = error("unused")
        override fun eglGetDisplay(n: Any?): EGLDisplay = error("unused")
        override fun eglGetError() = error("unused")
        override fun eglInitialize(d: EGLDisplay?, v: IntArray?) = error("unused")
        override fun eglMakeCurrent(d: EGLDisplay?, w: EGLSurface?, r: EGLSurface?, c: EGLContext?) = error("unused")
        override fun eglQueryContext(d: EGLDisplay?, c: EGLContext?, a: Int, v: IntArray?) = error("unused")
        override fun eglQueryString(d: EGLDisplay?, n: Int): String = error("unused")
        override fun eglQuerySurface(d: EGLDisplay?, s: EGLSurface?, a: Int, v: IntArray?) = error("unused")
        override fun eglReleaseThread() = error("unused")
        override fun eglSwapBuffers(d: EGLDisplay?, s: EGLSurface?) = error("unused")
        override fun eglTerminate(d: EGLDisplay?) = error("unused")
        override fun eglWaitGL() = error("unused")
        override fun eglWaitNative(e: Int, b: Any?) = error("unused")
    }
}
