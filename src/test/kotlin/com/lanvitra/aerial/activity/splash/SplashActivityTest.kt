/*
 * Checks that SplashActivity starts MainActivity only once both its config fetch and its logo
 * animation are done. Right after setup nothing has been started. The decor view is then drawn
 * once into a bitmap so the animation can begin. The test then polls until the next started
 * activity appears and checks that the splash finishes.
 */
package com.lanvitra.aerial.activity.splash

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanvitra.aerial.TestSupport
import com.lanvitra.aerial.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun tearDown() = TestSupport.reset()

    @Test
    fun opensTheMainScreenOnceTheLogoAnimationAndTheConfigFetchAreDone() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The fetch is done, but the logo animation only runs once a frame is drawn.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        val decor = splash.window.decorView
        // The bitmap has the decor's own size, and drawing into it supplies the single frame the
        // animation waits for.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        TestSupport.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
