/*
 * Drives SelectionActivity under Robolectric against a two-category catalog with a free limit of
 * one category. setUp installs the remote config and catalog through TestSupport before each test,
 * and open then builds the activity, adding the PARAMETER_FILTER extra only when a label is given.
 * The first test checks the order of the listed assets by label weight and which screen a tap
 * starts. The second checks the empty state and the toolbar's up button. tearDown resets
 * TestSupport so this setup does not carry over into other tests.
 */
package com.lanvitra.aerial.activity.selection

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.TestSupport
import com.lanvitra.aerial.TestSupport.asset
import com.lanvitra.aerial.activity.premium.PremiumActivity
import com.lanvitra.aerial.activity.preview.PreviewActivity
import com.lanvitra.aerial.model.Category
import com.lanvitra.aerial.model.VideoAsset
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectionActivityTest {

    @Before
    fun setUp() {
        TestSupport.useRemoteConfig("free_categories_limit" to "1")
        // 'hidden' carries the highest ocean weight (1) but is not visible, and 'forest' has no
        // ocean label, so neither is expected in the ocean list below.
        TestSupport.useCatalog(
                Category("Coast", content = listOf(
                        asset("low", mapOf("ocean" to 0.2f)),
                        asset("high", mapOf("ocean" to 0.9f)),
                        asset("forest", mapOf("trees" to 0.8f)),
                        asset("hidden", mapOf("ocean" to 1f), visible = false)), visible = true),
                // Past the free limit, so its assets are premium for this unpaid user.
                Category("Locked", content = listOf(asset("locked", mapOf("ocean" to 0.5f))), visible = true))
    }

    @After
    fun tearDown() = TestSupport.reset()

    private fun open(label: String?) = Robolectric.buildActivity(SelectionActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SelectionActivity::class.java).apply {
                // With a null label no extra is put, which is the case the second test runs
                // alongside "desert".
                if (label != null) putExtra(SelectionActivity.PARAMETER_FILTER, label)
            }).setup().get()

    @Test
    fun listsVisibleAssetsWithTheLabelByWeight_tapOpensPreviewOrPremium() {
        val activity = open("ocean")
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val adapter = list.adapter as GroupAdapter<*>
        // Waits until the adapter has items and the RecyclerView has laid out children, so
        // findViewHolderForAdapterPosition below finds a holder.
        TestSupport.idleUntil { adapter.itemCount > 0 && list.childCount > 0 }

        assertEquals("ocean", activity.findViewById<TextView>(R.id.selection_title).text.toString())
        // Item ids are expected to be the hash of each asset id, ordered by ocean weight
        // descending: high 0.9, locked 0.5, low 0.2.
        assertEquals(listOf("high", "locked", "low").map { it.hashCode().toLong() },
                (0 until adapter.itemCount).map { adapter.getItem(it).id })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("high", preview.getParcelableExtra<VideoAsset>(PreviewActivity.VIDEO_ASSET)!!.id)
        // Position 1 is 'locked', premium for this unpaid user, so its tap is expected to start
        // PremiumActivity instead of the preview.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun labelNoAssetCarriesOrNoLabel_showsEmptyState_upFinishes() = listOf("desert", null).forEach { label ->
        val activity = open(label)
        val content = activity.findViewById<ViewGroup>(R.id.content)
        val empty = activity.getString(R.string.empty_content)
        val found = ArrayList<View>()
        // The empty view is found by its text rather than an id; the list is cleared on each poll
        // so single() below sees exactly one match.
        TestSupport.idleUntil {
            found.clear()
            content.findViewsWithText(found, empty, View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty()
        }
        assertTrue(found.single().isShown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.list).visibility)

        // The up button is expected to be the toolbar's only ImageButton child, and clicking it
        // should finish the activity.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }
}
