/*
 * Robolectric tests for the main screen, which builds its RecyclerView of Groupie items from
 * whatever catalog TestSupport installs. Each test installs a catalog before launching, because
 * the list is filled once the activity is set up, and tearDown resets the shared test state
 * afterwards. launch waits until the list holds video rows. viewOf then scrolls a chosen item into
 * place so that clicks and visibility checks reach a bound item view. Started activities are read
 * from the activity's shadow, snackbar and analytics output from the view tree and ShadowLog, and
 * the stored wallpaper asset from AppPreferences in Koin.
 */
package com.lanvitra.aerial.activity.main

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lanvitra.aerial.interactor.billing.BillingInteractor
import com.lanvitra.aerial.interactor.billing.PlayBillingInteractor
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.lanvitra.aerial.AerialWallpaperService
import com.lanvitra.aerial.R
import com.lanvitra.aerial.TestSupport
import com.lanvitra.aerial.TestSupport.asset
import com.lanvitra.aerial.activity.premium.PremiumActivity
import com.lanvitra.aerial.activity.preview.PreviewActivity
import com.lanvitra.aerial.activity.selection.SelectionActivity
import com.lanvitra.aerial.items.CarouselItem
import com.lanvitra.aerial.items.ChipGroupItem
import com.lanvitra.aerial.items.HeaderItem
import com.lanvitra.aerial.items.LargeHeaderItem
import com.lanvitra.aerial.items.StatusItem
import com.lanvitra.aerial.items.VideoItem
import com.lanvitra.aerial.model.Category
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class MainActivityTest {

    /**
     * Fixture assets keyed by id with label scores; river is marked UHD and cliffs premium, and
     * labels shared by several assets, like "ocean", appear once among the header filters.
     */
    private val forest = asset("forest", mapOf("forest" to 0.9f))
    private val river = asset("river", mapOf("river" to 0.8f), uhd = true)
    private val cliffs = asset("cliffs", mapOf("ocean" to 0.7f), premium = true)
    private val beach = asset("beach", mapOf("ocean" to 0.6f))
    private val peaks = asset("peaks", mapOf("snow" to 0.5f))

    /**
     * Four categories, where Deserts is hidden and fog is a hidden asset inside Forests, so
     * neither may reach the list; Forests is the first visible category and Mountains the third.
     */
    private fun catalog() = TestSupport.useCatalog(
            Category("Forests", content = listOf(forest, river, asset("fog", visible = false)), visible = true),
            Category("Deserts", content = listOf(asset("dunes")), visible = false),
            Category("Coasts", content = listOf(cliffs, beach), visible = true),
            Category("Mountains", content = listOf(peaks), visible = true))

    @After
    fun tearDown() = TestSupport.reset()

    /**
     * setup() runs create, start and resume; the list fills afterwards, and the fixed rows above
     * the first category are five (status, chips, large header, carousel, header), so "more than
     * 5" means at least one video row is in.
     */
    private fun launch(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idleUntil { adapter(controller.get()).itemCount > 5 }
        TestSupport.settle()
        return controller
    }

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.list)

    private fun adapter(activity: MainActivity) = list(activity).adapter as GroupAdapter<*>

    /**
     * Rebuilds the item list from the adapter on every call, so it reflects the adapter as it is
     * now.
     */
    private fun items(activity: MainActivity) = (0 until adapter(activity).itemCount).map { adapter(activity).getItem(it) }

    /**
     * The position comes from item equality, so the first item equal to the one passed is used;
     * the view holder only exists after the scroll has been laid out, hence the wait.
     */
    private fun viewOf(activity: MainActivity, item: Any): View {
        val position = items(activity).indexOf(item)
        list(activity).scrollToPosition(position)
        TestSupport.idleUntil { list(activity).findViewHolderForAdapterPosition(position) != null }
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * VideoItem keeps its asset in a private field named "asset", read here by reflection.
     */
    private fun VideoItem.asset() = ReflectionHelpers.getField<VideoAsset>(this, "asset")

    /**
     * The snackbar is added to the view tree asynchronously, so this waits for its text view to
     * exist before reading it.
     */
    private fun snackbarText(activity: Activity): String? {
        TestSupport.idleUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        return activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
    }

    @Test
    fun listsHeaderLabelsFirstCategoryAsCarouselAndOtherCategoriesAsSections() {
        catalog()
        val activity = launch().get()

        val items = items(activity)
        // Nine rows in all: fixed rows, then the Forests carousel, then Coasts (header plus two
        // videos) and Mountains (header plus one video); hidden Deserts adds nothing.
        assertEquals(listOf(StatusItem::class, ChipGroupItem::class, LargeHeaderItem::class, CarouselItem::class,
                HeaderItem::class, VideoItem::class, VideoItem::class, HeaderItem::class, VideoItem::class),
                items.map { it::class })
        assertEquals(LargeHeaderItem("Forests"), items[2])
        // The carousel's own adapter holds forest and river only, since fog is hidden.
        val carousel = ReflectionHelpers.getField<GroupAdapter<*>>(items[3], "carouselAdapter")
        assertEquals(2, carousel.itemCount)
        assertEquals(HeaderItem("Coasts", ""), items[4])
        // Only section assets are top-level VideoItems; carousel assets live inside the carousel's
        // adapter.
        assertEquals(listOf("cliffs", "beach", "peaks"), items.filterIsInstance<VideoItem>().map { it.asset().id })
        // The third visible category lies past the free limit (2): its assets are locked for a free user.
        assertEquals(listOf(true, false, true), items.filterIsInstance<VideoItem>().map { it.asset().isPremium })
        // items[8] is the peaks row, the last item of the list.
        val peaksView = viewOf(activity, items[8])
        assertEquals(View.VISIBLE, peaksView.findViewById<View>(R.id.premium).visibility)
        // Chip order the chip-group item is given; beach and cliffs share "ocean", which appears
        // once.
        assertEquals(listOf("ocean", "forest", "river", "snow"),
                ReflectionHelpers.getField<List<String>>(items[1], "filters"))
    }

    @Test
    fun aFreeAssetOpensItsPreviewAndAPremiumOneThePremiumScreen() {
        catalog()
        val activity = launch().get()
        val videos = items(activity).filterIsInstance<VideoItem>()

        // videos[1] is beach, a free asset, which goes to the preview with the asset itself as the
        // extra.
        viewOf(activity, videos[1]).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(beach, preview.getParcelableExtra<VideoAsset>(PreviewActivity.VIDEO_ASSET))

        // videos[2] is peaks, locked for a free user, so the premium screen opens instead of a
        // preview.
        viewOf(activity, videos[2]).performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun shuffleOpensTheChooserUntilOurWallpaperIsAppliedThenConfirms() {
        catalog()
        val controller = launch()
        val activity = controller.get()
        val header = items(activity)[0]

        // The shuffle button sits in the status row, items[0]; with another wallpaper live it asks
        // the system chooser for a result.
        viewOf(activity, header).findViewById<Button>(R.id.button_change).performClick()
        TestSupport.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.action)
        assertEquals(ComponentName(activity, AerialWallpaperService::class.java),
                chooser.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))

        // setWallpaperComponent is a hidden WallpaperManager method that needs this permission, so
        // it is granted and then called by reflection to make the app's service the live
        // wallpaper.
        shadowOf(activity.application).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT)
        ReflectionHelpers.callInstanceMethod<Any>(WallpaperManager.getInstance(activity), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName::class.java, ComponentName(activity, AerialWallpaperService::class.java)))
        // Pausing and resuming lets the activity notice that its wallpaper is now live before the
        // second click.
        controller.pause().resume()
        TestSupport.settle()
        viewOf(activity, items(activity)[0]).findViewById<Button>(R.id.button_change).performClick()
        // The chooser was already taken from the shadow at the previous check, so null here means
        // the second click started nothing.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(activity.getString(R.string.live_wallpaper_set), snackbarText(activity))
        val shuffled = GlobalContext.get().koin.get<AppPreferences>().asset!!
        // The shuffle is random, so the check only requires one of the five visible assets; fog
        // and dunes are not among them.
        assertTrue(shuffled.id in listOf(forest, river, cliffs, beach, peaks).map { it.id })
    }

    @Test
    fun anEmptyCatalogShowsTheErrorState() {
        // No categories at all.
        TestSupport.useCatalog()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The waited-for condition is the test's whole check: the list is gone and an "oops" text
        // is shown inside the content view.
        TestSupport.idleUntil {
            activity.findViewById<View>(R.id.list).visibility == View.GONE &&
                    activity.findViewById<View>(R.id.content).findViewsWithText(R.string.oops, activity)
        }
    }

    /**
     * Overload taking a string resource and an activity; it calls View's own three-argument
     * findViewsWithText, which matches by contained text, and only counts views that are actually
     * shown.
     */
    private fun View.findViewsWithText(text: Int, activity: Activity): Boolean {
        val found = ArrayList<View>()
        findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
        return found.any { it.isShown }
    }

    @Test
    fun aPickedVideoWithAFilePathOpensItsPreviewAndAnyOtherUriWarns() {
        catalog()
        val activity = launch().get()
        // Registers MediaProvider under the authority "media.test", so content URIs in this test
        // resolve to it.
        Robolectric.buildContentProvider(MediaProvider::class.java).create("media.test")

        // Selecting the menu entry starts a for-result GET_CONTENT request limited to video MIME
        // types.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.select_video))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("video/*", pick.intent.type)

        val local = Uri.parse("content://media.test/video/1")
        // The result is matched to the request by the same intent; for a URI under /video the
        // provider yields a file path, and the preview gets id "local-video" with the URI string
        // (not the file path) as its path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(local))
        val preview = shadowOf(activity).nextStartedActivity.getParcelableExtra<VideoAsset>(PreviewActivity.VIDEO_ASSET)!!
        assertEquals("local-video", preview.id)
        assertEquals(local.toString(), preview.path)

        // "remote" yields a row whose path is null, and "empty" yields no row; both end in the
        // same snackbar naming the URI.
        for (other in listOf("remote", "empty")) {
            val remote = Uri.parse("content://media.test/$other/1")
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(remote))
            assertEquals(activity.getString(R.string.remote_url_warning, remote.toString()), snackbarText(activity))
        }
    }

    /** A media provider that knows a file path only for videos under /video, and has no row under /empty. */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Always answers with the single DATA column whatever the projection asks for; the first
         * path segment picks the case: video gives a file path, empty gives no row, anything else
         * a null path.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply {
                    if (uri.pathSegments[0] != "empty") addRow(arrayOf(if (uri.pathSegments[0] == "video") "/sdcard/Movies/clip.mp4" else null))
                }
        /**
         * The remaining provider operations do nothing: no type, no inserted URI and zero rows
         * changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aLabelChipOpensTheLabelScreen() {
        catalog()
        val activity = launch().get()
        val chips = viewOf(activity, items(activity)[1]).findViewById<ChipGroup>(R.id.chip_group)

        // Chips follow the filter order (ocean, forest, river, snow), so the child at index 2 is
        // "river".
        chips.getChildAt(2).performClick()
        val selection = shadowOf(activity).nextStartedActivity
        assertEquals(SelectionActivity::class.java.name, selection.component!!.className)
        assertEquals("river", selection.getStringExtra(SelectionActivity.PARAMETER_FILTER))
    }

    @Test
    fun theMenuOffersPremiumOnlyToFreeUsers() {
        catalog()
        val activity = launch().get()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // A free user sees the premium entry.
        assertTrue(menu.findItem(R.id.premium).isVisible)

        // The billing service reports a purchase: the premium entry goes.
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.SUBS, listOf(Purchase("{\"productId\":\"subscribe_one_year\"}", "")))
        (GlobalContext.get().koin.get<BillingInteractor>() as PlayBillingInteractor).onPurchasesUpdated(0, null)
        // The callback got a null purchase list, so the hidden entry can only follow from the
        // owned purchase set just before.
        TestSupport.settle()
        assertFalse(menu.findItem(R.id.premium).isVisible)
    }

    @Test
    fun aLowRatingAsksForFeedbackAndBothAreTracked() {
        catalog()
        val activity = launch().get()
        // Clears the log so only events from this rating exchange are counted.
        ShadowLog.clear()
        // The rating dialog is already showing after launch, so it is simply the latest dialog.
        val rating = ShadowDialog.getLatestDialog() as AlertDialog
        TestSupport.views(rating.window!!.decorView).filterIsInstance<RatingBar>().single().rating = 2f
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A rating of 2 replaces the rating dialog with a feedback dialog; this waits for that
        // swap.
        TestSupport.idleUntil { ShadowDialog.getLatestDialog() !== rating }

        val feedback = ShadowDialog.getLatestDialog() as AlertDialog
        TestSupport.views(feedback.window!!.decorView).filterIsInstance<EditText>().single().setText("More mountains")
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.settle()
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        // Both the rating itself, with item_rating_threshold=false for 2.0, and the typed feedback
        // text must be logged as analytics events.
        assertTrue(events.any { it.startsWith("rating_internal") && it.contains("item_rating=2.0") && it.contains("item_rating_threshold=false") })
        assertTrue(events.any { it.startsWith("rating_feedback") && it.contains("More mountains") })
    }
}
