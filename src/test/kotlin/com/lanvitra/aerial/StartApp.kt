/*
 * Robolectric run of the app's start under native graphics on a 411×891 dp xhdpi screen, which is
 * 822×1782 pixels at xhdpi's factor of 2. It builds SplashActivity, draws a frame and idles the
 * main looper until the splash starts its next activity. It then builds MainActivity from that
 * intent, waits for the list to fill and the thumbnails to settle, prints the list as a tree and
 * takes the screenshot. describe reads each item's private fields by reflection and recurses into
 * any carouselAdapter.
 */
package com.lanvitra.aerial

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.activity.main.MainActivity
import com.lanvitra.aerial.activity.splash.SplashActivity
import com.lanvitra.aerial.model.VideoAsset
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The README's start (not part of the default test run): launches the launcher activity against the
 * catalog the database stand-in reads, follows it to the main screen, prints what that screen lists and
 * writes target/screenshots/main_screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {

    @After
    fun tearDown() = TestSupport.reset()

    @Test
    fun start() {
        // The fallback text is only printed; this line picks no file.
        println("Catalog: " + (System.getProperty("aerial.catalog") ?: "stubs/sample/catalog.json (sample)"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The logo animation starts on the first frame: draw one, as the screen would.
        val decor = splash.window.decorView
        // Uses the decor view's current size, which setup has already laid out.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        var next: Intent? = null
        // getNextStartedActivity takes the intent off the queue, so it is stored the moment it is
        // seen.
        TestSupport.idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        // Non-null here: idleUntil returns only once the intent was caught, and throws otherwise.
        println("SplashActivity opened ${next!!.component!!.className}")

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.list)
        TestSupport.idleUntil { list.adapter!!.itemCount > 2 }
        // Ten passes of settle sleep about 3 s in all, idling the main looper after each 300 ms.
        repeat(10) { TestSupport.settle() } // thumbnails load on Glide's threads
        println("Main screen lists:")
        describe(list.adapter as GroupAdapter<*>, "  ")
        // The thumbnails cross-fade in from their first frame: draw one, then let the fades end.
        TestSupport.screenshot(main.window.decorView, "main_screen")
        // Moves the looper clock on by one second so the fades can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Overwrites the first main_screen.png.
        val shot = TestSupport.screenshot(main.window.decorView, "main_screen")
        println("Screenshot: ${shot.absolutePath}")
    }

    private fun describe(adapter: GroupAdapter<*>, indent: String) {
        for (position in 0 until adapter.itemCount) {
            val item = adapter.getItem(position)
            // Maps each field name declared on the item's own class to its value, opening private
            // fields; inherited fields are left out.
            val fields = item.javaClass.declaredFields.associateBy { it.name }.mapValues { (_, f) -> f.isAccessible = true; f.get(item) }
            val asset = fields.values.filterIsInstance<VideoAsset>().firstOrNull()
            val text = when {
                // For example, asset "a" with uhd and isPremium set prints "a [4K] [Premium]".
                asset != null -> asset.id + (if (asset.uhd) " [4K]" else "") + (if (asset.isPremium) " [Premium]" else "")
                fields["titleString"] != null -> "\"${fields["titleString"]}\""
                fields["filters"] != null -> "labels ${fields["filters"]}"
                fields["asset"] == null && item.javaClass.simpleName == "StatusItem" -> "apply prompt (no wallpaper applied)"
                else -> ""
            }
            // Nested carousels are printed below their row, four spaces further in.
            println("$indent${item.javaClass.simpleName} $text")
            (fields["carouselAdapter"] as? GroupAdapter<*>)?.let { describe(it, "$indent    ") }
        }
    }
}
