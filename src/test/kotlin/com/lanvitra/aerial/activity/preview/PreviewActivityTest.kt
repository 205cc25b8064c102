/*
 * Tests for the preview screen, which gets its VideoAsset as an intent extra. They check what it
 * shows: the thumbnail request, the feature row, the label chips and the player preparing the
 * asset's path, seen in the "ExoPlayer" log tag. Applying depends on the wallpaper status held by
 * WallpaperInteractor. When the app's wallpaper is not live, a chooser is started for a result and
 * only RESULT_OK stores the asset and URL. When it is live, they are stored at once. Both paths
 * then finish the screen, and so do back and close, with RESULT_CANCELED.
 */
package com.lanvitra.aerial.activity.preview

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.chip.Chip
import com.lanvitra.aerial.AerialWallpaperService
import com.lanvitra.aerial.R
import com.lanvitra.aerial.TestSupport
import com.lanvitra.aerial.activity.selection.SelectionActivity
import com.lanvitra.aerial.interactor.WallpaperInteractor
import com.lanvitra.aerial.item.value.StringId
import com.lanvitra.aerial.items.FeatureItem
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.util.AppPreferences
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {

    /**
     * Re-read on each use, so it always gives the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * UHD with two labels, so the screen shows a quality row and two chips.
     */
    private val sea = TestSupport.asset("sea", labels = mapOf("ocean" to 0.9f, "blue" to 0.4f), uhd = true)

    @After
    fun tearDown() = TestSupport.reset()

    /**
     * setup() runs create, start and resume with the asset in the intent.
     */
    private fun open(asset: VideoAsset): ActivityController<PreviewActivity> =
            Robolectric.buildActivity(PreviewActivity::class.java,
                    Intent(context, PreviewActivity::class.java).putExtra(PreviewActivity.VIDEO_ASSET, asset)).setup()

    private fun prefs() = GlobalContext.get().koin.get<AppPreferences>()

    private fun playerLog() = ShadowLog.getLogsForTag("ExoPlayer").map { it.msg }

    @Test
    fun showsThumbnailUhdRowAndLabelChips_chipOpensLabelScreen_playerPrepared() {
        val activity = open(sea).get()
        shadowOf(Looper.getMainLooper()).idle()

        // Glide keeps its request in a tag on the target view; the request's "model" field is the
        // source being loaded.
        val request = activity.findViewById<View>(R.id.image_preview).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertEquals(sea.thumbPath, ReflectionHelpers.getField<Any>(request, "model"))
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(FeatureItem(StringId(R.string.quality), StringId(R.string.uhd_quality)), (list.adapter as GroupAdapter<*>).getItem(0))
        // Chips are gathered from the touchables of laid-out rows, and come in the asset's label
        // order.
        val chips = (0 until list.childCount).flatMap { i -> list.getChildAt(i).touchables.filterIsInstance<Chip>() }
        assertEquals(listOf("ocean", "blue"), chips.map { it.text.toString() })

        chips[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectionActivity::class.java.name, started.component!!.className)
        // The extra key is written out here as a literal string.
        assertEquals("blue", started.getStringExtra("PARAMETER_FILTER"))
        assertTrue(playerLog().contains("prepare ${sea.path}"))
    }

    @Test
    fun applyWithoutOurWallpaper_opensChooser_andOkMakesPreviewLive() {
        val activity = open(sea).get()
        val apply = activity.findViewById<View>(R.id.switch_wallpaper)
        // Without an activity to answer the chooser intent, the click must start nothing and not
        // crash.
        apply.performClick() // no chooser on the device: nothing to start, no crash
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // A fake picker that answers the chooser action; implicit intents only resolve to filters
        // carrying CATEGORY_DEFAULT.
        val chooser = ComponentName("com.android.wallpaper.livepicker", "LivePicker")
        shadowOf(context.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(context.packageManager).addIntentFilterForActivity(chooser,
                IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        apply.performClick()
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, forResult.requestCode)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, forResult.intent.action)
        assertEquals(ComponentName(context, AerialWallpaperService::class.java),
                forResult.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))

        // Cancelling the chooser leaves the preview open and stores nothing.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        assertEquals(sea, prefs().asset)
        // The stored URL is the asset's path.
        assertEquals(sea.path, prefs().url)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun applyWithOurWallpaper_makesItLiveAtOnce() {
        // Same reflective route as the main screen test: grant the permission, then set the app's
        // service through the hidden method.
        shadowOf(context).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        ReflectionHelpers.callInstanceMethod<Any>(WallpaperManager.getInstance(context), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName::class.java, ComponentName(context, AerialWallpaperService::class.java)))
        GlobalContext.get().koin.get<WallpaperInteractor>().updateWallpaperStatus() // as the main screen does on resume
        val playing = TestSupport.asset("playing")
        // A different asset is already playing, so the later checks can tell the apply click from
        // opening the screen.
        prefs().asset = playing

        val activity = open(sea).get()
        assertEquals(playing, prefs().asset) // opening a preview does not change what plays
        activity.findViewById<View>(R.id.switch_wallpaper).performClick()

        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(sea, prefs().asset)
        assertEquals(sea.path, prefs().url)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playerErrorShowsRetrySnackbar_retryPlaysAgain() {
        // A path that does not exist, so the player fails after preparing.
        val broken = TestSupport.asset("broken").copy(path = "/nowhere/x.mp4")
        val activity = open(broken).get()
        shadowOf(Looper.getMainLooper()).idle()

        val decor = activity.window.decorView
        val text = decor.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.something_went_wrong), text.text.toString())
        val retry = decor.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals(activity.getString(R.string.retry), retry.text.toString())
        // Prepared once at start, then a second time after Retry.
        assertEquals(1, playerLog().count { it == "prepare /nowhere/x.mp4" })
        retry.performClick()
        assertEquals(2, playerLog().count { it == "prepare /nowhere/x.mp4" })
    }

    @Test
    fun plainAssetHidesFeatureCard_backAndCloseFinishCanceled() {
        // No labels and no UHD, so the feature card is hidden.
        val plain = TestSupport.asset("plain")
        val first = open(plain).get()
        assertEquals(View.GONE, first.findViewById<View>(R.id.card).visibility)
        first.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).resultCode)

        // A fresh activity, since the first one is already finishing.
        val second = open(plain).get()
        second.findViewById<View>(R.id.close).performClick()
        assertTrue(second.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
    }
}
