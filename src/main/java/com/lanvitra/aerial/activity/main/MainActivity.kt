/*
 * Acts as the MainView of MainPresenter: it subscribes in onCreate, asks for content, and receives
 * the answers through the present* callbacks. Each callback replaces one stored section, and
 * showList pushes all sections to a single grid adapter. Video selection and the live wallpaper
 * chooser are started for a result, which onActivityResult hands back to the presenter. The
 * premium flag only decides whether the premium menu item shows.
 */
package com.lanvitra.aerial.activity.main

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.lanvitra.aerial.AerialWallpaperService
import com.lanvitra.aerial.R
import com.lanvitra.aerial.activity.preferences.PreferencesFragment
import com.lanvitra.aerial.activity.premium.PremiumActivity
import com.lanvitra.aerial.activity.preview.PreviewActivity
import com.lanvitra.aerial.activity.selection.SelectionActivity
import com.lanvitra.aerial.items.CarouselItem
import com.lanvitra.aerial.items.ChipGroupItem
import com.lanvitra.aerial.items.LargeHeaderItem
import com.lanvitra.aerial.items.decoration.GridSpacingDecoration
import com.lanvitra.aerial.items.decoration.LinearSpacingDecoration
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.util.AnalyticsTracker
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.ext.android.inject

/**
 * The catalog: the header, the label chips, the first category as a carousel and every other
 * category as a grid section, in one list.
 */
class MainActivity : AppCompatActivity(), MainView {

    companion object {
        /**
         * Item span sizes are counted out of these 12, so an item of span 6 fills half a row.
         */
        private const val SPAN_COUNT = 12
        private const val REQUEST_LIVE_WALLPAPER = 1
        private const val REQUEST_VIDEO = 2
        /**
         * With whole-star steps, ratings of 4 and 5 meet the threshold, while 0 to 3 lead to the
         * feedback dialog.
         */
        private const val RATING_THRESHOLD = 4f
    }

    /**
     * Koin resolves it lazily on first use, which is the subscribeView call in onCreate.
     */
    private val presenter: MainPresenter by inject()
    /**
     * The span count is set here because onCreate reads it when it builds the layout manager.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply { setSpanCount(SPAN_COUNT) }

    /**
     * All four sections start empty. Each one is replaced whole by its present* callback and never
     * edited in place.
     */
    private var header: List<Group> = emptyList()
    private var filters: List<Group> = emptyList()
    private var selectedVideos: List<Group> = emptyList()
    private var videos: List<Group> = emptyList()
    /**
     * False until presentPremiumFeature reports otherwise, so the premium item shows at first.
     */
    private var isPremium = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        list.adapter = groupAdapter
        // Takes both the span count and the lookup from the adapter, so the two agree on row
        // widths.
        list.layoutManager = GridLayoutManager(this, groupAdapter.spanCount).apply {
            spanSizeLookup = groupAdapter.spanSizeLookup
        }
        list.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.padding_micro),
                resources.getDimensionPixelSize(R.dimen.padding_medium)))

        // The view is subscribed before loading, so the results of loadContent have a view to
        // reach.
        presenter.subscribeView(this)
        presenter.loadContent()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onDestroy() {
        // Teardown runs in reverse order of onCreate: the subscription first, then the view, both
        // before super.
        presenter.clearSubscription()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs again after invalidateOptionsMenu in presentPremiumFeature, so the item hides once
        // premium is reported.
        menu.findItem(R.id.premium).isVisible = !isPremium
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.premium -> presentPremiumSubscription()
            R.id.select_video -> presenter.navigateToVideoSelection()
            // The fragment replaces whatever is in the container and goes on the back stack, so
            // Back removes it again.
            R.id.preferences -> supportFragmentManager.beginTransaction()
                    .replace(R.id.container, PreferencesFragment())
                    .addToBackStack(null)
                    .commit()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_LIVE_WALLPAPER -> presenter.makePreviewLive()
            // The picked content URI is passed on as it is, or as null when the result carries no
            // data.
            REQUEST_VIDEO -> presenter.selectedContent(data?.data, list)
        }
    }

    private fun showList() {
        // The order is always header, filters, selected videos, videos. An empty section adds
        // nothing, so before any callback the list is empty.
        groupAdapter.update(header + filters + selectedVideos + videos)
    }

    override fun presentHeader(header: List<Group>) {
        this.header = header
        showList()
    }

    override fun presentFilters(list: List<String>) {
        // All labels go into a single ChipGroupItem, whose callback forwards its argument to
        // presenter.selectFilter.
        filters = listOf(ChipGroupItem(list) { presenter.selectFilter(it) })
        showList()
    }

    override fun presentSelectedVideos(title: String, item: Group) {
        // The carousel gets its own adapter holding only the given group.
        val carousel = GroupAdapter<GroupieViewHolder>().apply { add(item) }
        val spacing = LinearSpacingDecoration(resources.getDimensionPixelSize(R.dimen.padding_medium),
                resources.getDimensionPixelSize(R.dimen.padding_micro))
        selectedVideos = listOf(LargeHeaderItem(title), CarouselItem(spacing, carousel))
        showList()
    }

    override fun presentVideos(videoBlocks: List<Group>) {
        videos = videoBlocks
        content.showContent()
        showList()
    }

    override fun presentLoading() {
        content.showLoading()
    }

    override fun presentError(message: String) {
        content.showEmpty(R.drawable.ic_sentiment_very_dissatisfied_24dp, getString(R.string.oops), message)
    }

    override fun presentMessage(message: String) {
        Snackbar.make(list, message, Snackbar.LENGTH_LONG).show()
    }

    override fun presentRemoteUrlWarning(videoUrl: String) {
        presentMessage(getString(R.string.remote_url_warning, videoUrl))
    }

    override fun presentFilter(filter: String) {
        startActivity(Intent(this, SelectionActivity::class.java).putExtra(SelectionActivity.PARAMETER_FILTER, filter))
    }

    override fun presentWallpaperDetail(view: View, asset: VideoAsset, isWallpaperApplied: Boolean) {
        startActivity(Intent(this, PreviewActivity::class.java).putExtra(PreviewActivity.VIDEO_ASSET, asset))
    }

    override fun presentPremiumSubscription() {
        startActivity(Intent(this, PremiumActivity::class.java))
    }

    override fun presentPremiumFeature(isPremium: Boolean) {
        this.isPremium = isPremium
        invalidateOptionsMenu()
    }

    override fun presentVideoSelection() {
        // Any app that returns video content can answer, and its result comes back under
        // REQUEST_VIDEO.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO)
    }

    override fun setLiveWallpaper() {
        // Opens the system chooser preset to this package's AerialWallpaperService; a RESULT_OK
        // leads to presenter.makePreviewLive.
        startActivityForResult(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(packageName, AerialWallpaperService::class.java.canonicalName!!)), REQUEST_LIVE_WALLPAPER)
    }

    /**
     * Asks for stars; a rating under the threshold asks for feedback too.
     */
    override fun presentRating() {
        // Whole steps over five stars, so the rating is one of 0, 1, 2, 3, 4 or 5.
        val ratingBar = RatingBar(this).apply {
            numStars = 5
            stepSize = 1f
        }
        AlertDialog.Builder(this)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setView(ratingBar)
                .setPositiveButton(R.string.rate_submit) { _, _ ->
                    val aboveThreshold = ratingBar.rating >= RATING_THRESHOLD
                    // The raw rating and the threshold result are both tracked, whatever the
                    // outcome.
                    AnalyticsTracker.trackRating(this, ratingBar.rating, aboveThreshold)
                    if (!aboveThreshold) presentRatingFeedback()
                }
                .setNegativeButton(R.string.rate_later, null)
                .show()
    }

    private fun presentRatingFeedback() {
        // Whatever is typed is tracked, an empty text included; the later button closes the dialog
        // without tracking.
        val feedback = EditText(this)
        AlertDialog.Builder(this)
                .setTitle(R.string.rate_feedback_title)
                .setView(feedback)
                .setPositiveButton(R.string.rate_submit) { _, _ ->
                    AnalyticsTracker.trackRatingFeedback(this, feedback.text.toString())
                }
                .setNegativeButton(R.string.rate_later, null)
                .show()
    }
}
