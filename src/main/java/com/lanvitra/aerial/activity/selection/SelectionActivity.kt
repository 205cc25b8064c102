/*
 * Shows a grid of video assets for the filter passed in the launching intent, and opens either a
 * premium screen or a preview when an asset is tapped. The filter extra is handed to the view
 * model when it is created. onStart connects the view model with render, which switches the
 * progress layout between loading, empty and content, and refreshes the adapter. onCreate sets up
 * the list, its grid layout manager and spacing before any state is rendered. Each grid item
 * carries its own listener, which sends taps back to clickAsset.
 */
package com.lanvitra.aerial.activity.selection

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.activity.premium.PremiumActivity
import com.lanvitra.aerial.activity.preview.PreviewActivity
import com.lanvitra.aerial.items.VideoItem
import com.lanvitra.aerial.items.decoration.GridSpacingDecoration
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.util.AnalyticsTracker
import com.vlonjatg.progressactivity.ProgressFrameLayout
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectionActivity : AppCompatActivity() {

    /**
     * Built lazily with the PARAMETER_FILTER extra as its parameter. If the extra is missing, the
     * filter is null, and that null later becomes the title text.
     */
    private val viewModel: SelectionViewModel by viewModel { parametersOf(intent.getStringExtra(PARAMETER_FILTER)) }

    /**
     * onCreate builds the grid layout manager from this span count and lookup, so the adapter and
     * the layout agree on the grid width.
     */
    private val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>().apply {
        setSpanCount(SPAN_COUNT)
    }

    /**
     * Holds the asset and the activity so a tap can reach the private clickAsset.
     */
    private class AssetClickListener(private val videoAsset: VideoAsset, private val activity: SelectionActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            activity.clickAsset(videoAsset)
        }

    }

    private fun clickAsset(videoAsset: VideoAsset) {
        // Premium assets open the premium screen with no extras. Other assets open the preview
        // with the asset under the "video_asset" key.
        val intent = if (videoAsset.isPremium) {
            Intent(applicationContext, PremiumActivity::class.java)
        } else {
            Intent(applicationContext, PreviewActivity::class.java).apply {
                putExtra("video_asset", videoAsset)
            }
        }
        startActivity(intent)
        // The selection is tracked in both branches, with the detail source.
        AnalyticsTracker.trackSelectContent(this@SelectionActivity, videoAsset, AnalyticsTracker.ItemSource.DetailSource)
    }

    companion object {
        const val PARAMETER_FILTER = "PARAMETER_FILTER"

        private const val SPAN_COUNT = 12
    }

    private fun render(state: SelectionState) {
        findViewById<TextView>(R.id.selection_title).text = state.filter

        // Null data means loading is not finished, so the spinner stays. For example, an empty
        // list shows the empty view, while three assets become three grid items.
        if (state.data == null) {
            findViewById<ProgressFrameLayout>(R.id.content).showLoading()
        } else if (state.data.isEmpty()) {
            findViewById<ProgressFrameLayout>(R.id.content).showEmpty(R.drawable.ic_sentiment_very_dissatisfied_24dp, getString(R.string.oops),
                    getString(R.string.empty_content))
        } else {
            findViewById<ProgressFrameLayout>(R.id.content).showContent()
            // The adapter gets a new list with one item per asset, each item with its own click
            // listener.
            groupAdapter.update(state.data.map {
                VideoItem(this@SelectionActivity, it, AssetClickListener(it, this@SelectionActivity))
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The spinner stays until render receives the first state.
        findViewById<ProgressFrameLayout>(R.id.content).showLoading()

        val layoutManager = GridLayoutManager(this, groupAdapter.spanCount).apply {
            spanSizeLookup = groupAdapter.spanSizeLookup
        }
        findViewById<RecyclerView>(R.id.list).run {
            adapter = groupAdapter
            this.layoutManager = layoutManager
            addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.padding_micro),
                            resources.getDimensionPixelSize(R.dimen.padding_medium)))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Connects each time the activity starts, and render is the callback that receives states.
        viewModel.connect(this, ::render)
    }

}
