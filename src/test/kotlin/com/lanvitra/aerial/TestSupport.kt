/*
 * Shared helpers for the Robolectric tests. Tests set the catalog and the remote config by writing
 * temporary files and naming them in the aerial.catalog and aerial.remoteConfig system properties.
 * reset clears those properties, stops Koin, resets billing purchases, uproots Timber and empties
 * the snackbar queue, and it must run after every test, as the tests' tearDown does. idleUntil and
 * settle run the main looper while real background threads finish; screenshot draws a view into a
 * PNG.
 */
package com.lanvitra.aerial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.lanvitra.aerial.model.Category
import com.lanvitra.aerial.model.VideoAsset
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import timber.log.Timber
import java.io.File

/** Catalogs for the database stand-in, waiting for the app's background work, and cleanup between tests. */
object TestSupport {

    fun asset(id: String, labels: Map<String, Float> = emptyMap(), visible: Boolean = true, uhd: Boolean = false,
              premium: Boolean = false) =
            VideoAsset(id, path = "https://videos.example/$id.mp4", thumbPath = "/nowhere/$id.png", visible = visible,
                    uhd = uhd, labels = labels, isPremium = premium)

    /** Writes [categories] as the database's `categories-2` node and points the stand-in at that file. */
    fun useCatalog(vararg categories: Category): File {
        val file = File.createTempFile("catalog", ".json")
        // The file is deleted when the JVM exits; reset only clears the property.
        file.deleteOnExit()
        // One category becomes {"categories-2": [ ... ]}, a single key holding the whole list.
        file.writeText(Gson().toJson(mapOf("categories-2" to categories.toList())))
        System.setProperty("aerial.catalog", file.path)
        return file
    }

    /** Overrides remote config values through the stand-in's properties file. */
    fun useRemoteConfig(vararg values: Pair<String, String>) {
        val file = File.createTempFile("remote-config", ".properties")
        file.deleteOnExit()
        // One key=value per line, e.g. "lean_mode_enabled" to "true" gives lean_mode_enabled=true;
        // each call writes a new file, so only the latest call's values are named.
        file.writeText(values.joinToString("\n") { "${it.first}=${it.second}" })
        System.setProperty("aerial.remoteConfig", file.path)
    }

    /** Runs the main looper until [condition] holds, letting background threads post their results. */
    fun idleUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked after every idle, so one that is already true returns on
            // the first pass; the deadline matters only after a failed check.
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            // A real sleep, so background threads get time to post before the next idle.
            Thread.sleep(20)
        }
    }

    /** Lets timers such as the premium status debounce fire, then runs what they posted. */
    fun settle() {
        // A real 300 ms sleep, then the main looper runs what was posted during it.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** [view] and every view below it. */
    fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun screenshot(view: View, name: String): File {
        // Sized from the view's current layout; Bitmap.createBitmap throws if the width or height
        // is 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Relative to the working directory; the same name overwrites the earlier file.
        val out = File("target/screenshots/$name.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    fun reset() {
        // Tests resolve AppPreferences through GlobalContext, so the next test must start from a
        // fresh Koin.
        stopKoin()
        System.clearProperty("aerial.catalog")
        System.clearProperty("aerial.remoteConfig")
        // Both product types, in-app and subscription, are reset, so purchases set in one test do
        // not carry into the next.
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.INAPP, null)
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.SUBS, null)
        // Removes every planted tree, so trees planted during one test do not keep logging in the
        // next.
        Timber.uprootAll()
        // Snackbar's manager outlives a test: a snackbar left current would make the next test's
        // snackbar wait behind it, held only weakly, and a collection then drops it unseen.
        val snackbars = ReflectionHelpers.callStaticMethod<Any>(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance")
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null)
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null)
    }
}
