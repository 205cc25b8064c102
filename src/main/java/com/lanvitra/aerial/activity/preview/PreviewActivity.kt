/*
 * Shows a full-screen preview of one VideoAsset passed in the intent, with a feature list below it
 * and a button to apply it as the live wallpaper. The PreviewPresenter drives the screen: onCreate
 * subscribes this view and hands it the asset, and the presenter calls back into startVideo,
 * presentImage, setLiveWallpaper and close. The VideoPlayer exists only between onResume and
 * onPause, and PreviewPlayerListener turns its events into progress, error and surface visibility.
 * When the system wallpaper chooser returns RESULT_OK for request 1, the presenter is told through
 * makePreviewLive.
 */
package com.lanvitra.aerial.activity.preview

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.material.snackbar.Snackbar
import com.lanvitra.aerial.AerialWallpaperService
import com.lanvitra.aerial.R
import com.lanvitra.aerial.item.value.StringId
import com.lanvitra.aerial.items.ChipGroupItem
import com.lanvitra.aerial.items.DividerItem
import com.lanvitra.aerial.items.FeatureItem
import com.lanvitra.aerial.items.Outcome
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.player.VideoPlayer
import com.lanvitra.aerial.activity.selection.SelectionActivity
import com.lanvitra.aerial.util.AnalyticsTracker
import com.lanvitra.aerial.util.visible
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.activity_preview.*
import org.koin.android.ext.android.get

class PreviewActivity : AppCompatActivity(), PreviewView {

    companion object {
        const val VIDEO_ASSET = "video_asset"
    }

    /**
     * Resolved from Koin on first use, so the first access in onCreate is what creates it.
     */
    private val presenter: PreviewPresenter by lazy { get<PreviewPresenter>() }
    private val cache: Cache by lazy { get<Cache>() }

    private val contentAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Non-null only between initPlayer and killPlayer; the ?. calls in startVideo and the listener
     * do nothing while it is null.
     */
    private var aerialMediaPlayer: VideoPlayer? = null

    /**
     * A single instance, so the listener that killPlayer removes is the same object that
     * initPlayer added.
     */
    private val listener = PreviewPlayerListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        presenter.subscribeView(this)
        val focusedAsset = intent.getParcelableExtra<VideoAsset>(VIDEO_ASSET)
        presenter.asset(focusedAsset)

        close.setOnClickListener {
            finish()
        }

        switch_wallpaper.setOnClickListener {
            presenter.applyWallpaper()
        }

        list.apply {
            adapter = contentAdapter
            layoutManager = LinearLayoutManager(context)
        }

        focusedAsset?.let { asset ->
            AnalyticsTracker.trackWithContent(
                this,
                "start_preview_live_wallpaper",
                "video",
                asset.id,
                asset.path
            )
            // If the asset is neither UHD nor labelled, the list stays empty and the handle and
            // card are hidden. A UHD asset with no labels gives two rows: the quality feature and
            // a divider.
            contentAdapter.update(ArrayList<Group>().apply {

                if (asset.uhd) {
                    add(FeatureItem(StringId(R.string.quality), StringId(R.string.uhd_quality)))
                }

                if (asset.labels.isNotEmpty()) {
                    add(FeatureItem(StringId(R.string.related)))
                    // Each label key becomes a chip, and tapping one opens SelectionActivity with
                    // that key as the filter.
                    add(ChipGroupItem(asset.labels.keys.toList(), { filter ->
                        Intent(applicationContext, SelectionActivity::class.java).apply {
                            putExtra("PARAMETER_FILTER", filter)
                            startActivity(this)
                        }
                    }))
                }

                if (isNotEmpty()) {
                    add(DividerItem(Outcome.Dismissed.INSTANCE))
                } else {
                    handle.visible(false)
                    card.visible(false)
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the live wallpaper chooser started in setLiveWallpaper()
        if (requestCode == 1) {
            // Only RESULT_OK promotes the preview to live; any other result code is ignored.
            if (resultCode == Activity.RESULT_OK) {
                presenter.makePreviewLive()
                AnalyticsTracker.trackAction(this, "success_set_wallpaper")
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AnalyticsTracker.trackAction(this, "cancel_set_wallpaper")
            }
        }
    }

    /**
     * Back goes through dismiss so the player is released and the exit transition runs.
     */
    override fun onBackPressed() {
        dismiss()
    }

    override fun onDestroy() {
        presenter.clearSubscription()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The player is built before presenter.resume so that a startVideo call triggered by the
        // presenter finds a player to receive the URI.
        initPlayer()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        killPlayer()
    }

    override fun startVideo(path: String) {
        aerialMediaPlayer?.setUri(Uri.parse(path))
        aerialMediaPlayer?.setPlayWhenReady(true)
    }

    override fun presentImage(path: String) {
        Glide.with(this)
            .load(path)
            .into(image_preview)
    }

    override fun setLiveWallpaper() {
        val intent = Intent().apply {
            action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(
                    packageName,
                    AerialWallpaperService::class.java.canonicalName!!
                )
            )
        }
        // Checks that some activity handles the chooser intent before starting it, so devices
        // without one only log and track the event.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, 1)
        } else {
            timber.log.Timber.w("No activity found for ACTION_CHANGE_LIVE_WALLPAPER")
            AnalyticsTracker.trackAction(this, "no_activity_set_wallpaper")
        }
    }

    override fun close() {
        dismiss()
    }

    /**
     * Shared by back and by the presenter's close. The result is always RESULT_CANCELED, even
     * after a wallpaper has been applied.
     */
    private fun dismiss() {
        killPlayer()
        switch_wallpaper.visibility = View.GONE
        video_preview.visibility = View.GONE
        progress.visibility = View.GONE
        progressBar.visibility = View.GONE
        setResult(Activity.RESULT_CANCELED)
        androidx.core.app.ActivityCompat.finishAfterTransition(this)
    }

    private fun initPlayer() {
        // A new player is created on every resume, scaling with crop and drawing into
        // video_preview.
        aerialMediaPlayer = VideoPlayer(this, cache).apply {
            addEventListener(listener)
            setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            setSurfaceView(video_preview)
        }
    }

    /**
     * Stops playback and detaches the listener before release, so no events reach the views once
     * the player is gone.
     */
    private fun killPlayer() {
        aerialMediaPlayer?.setPlayWhenReady(false)
        aerialMediaPlayer?.removeEventListener(listener)
        aerialMediaPlayer?.release()
        aerialMediaPlayer = null
    }

    /**
     * The snackbar stays until acted on, and retry calls presenter.resume again. At that point the
     * player still exists, with playWhenReady set to false by onPlayerError.
     */
    private fun showError() {
        Snackbar.make(
            content,
            R.string.something_went_wrong,
            Snackbar.LENGTH_INDEFINITE
        ).setAction(R.string.retry, { presenter.resume() })
            .show()
    }

    /**
     * An inner class, so it can reach the activity's views and its player.
     */
    private inner class PreviewPlayerListener : PlayerEventAdapter() {

        override fun onPlayerError(error: ExoPlaybackException?) {
            aerialMediaPlayer?.setPlayWhenReady(false)
            showError()
            timber.log.Timber.e(error)
            super.onPlayerError(error)
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            progressBar.visible(isLoading)
            progress.visible(isLoading)
            super.onLoadingChanged(isLoading)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Only STATE_READY is handled. It reveals the surface and hides progressBar, leaves
            // progress to onLoadingChanged, and reapplies the scaling mode.
            when (playbackState) {
                Player.STATE_READY -> {
                    video_preview.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    aerialMediaPlayer?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                }
            }
            super.onPlayerStateChanged(playWhenReady, playbackState)
        }
    }
}
