/*
 * Wraps one muted SimpleExoPlayer that plays a URI through a cache and loops it without end. The
 * constructor builds the player and the user agent. setUri then assembles the data source chain
 * and prepares playback, while the surface, speed, scaling and listener methods pass straight
 * through. release must be the last call, since it frees the underlying player.
 */
package com.lanvitra.aerial.player

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.Surface
import android.view.SurfaceView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener

/**
 * A wrapper around [SimpleExoPlayer] which provides a basic feature set.
 */
@Suppress("MemberVisibilityCanPrivate", "unused")
class VideoPlayer(val context: Context, private val cache: Cache) {

    companion object {
        /**
         * Filled in init with a version string, a number, the OS release and the device model,
         * e.g. "Player 3.0.0 (206) / <release> / <model>".
         */
        private const val USER_AGENT_FORMAT = "Player %s (%d) / %s / %s"
    }

    private val userAgent: String
    val exoMediaPlayer: SimpleExoPlayer

    /**
     * Added in init and removed in release before the player is freed.
     */
    private val analyticsListener = PlayerEventLogger()

    init {
        userAgent = java.lang.String.format(
                USER_AGENT_FORMAT,
                "3.0.0",
                206,
                Build.VERSION.RELEASE,
                Build.MODEL
        )

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()

        // AdaptiveTrackSelection lets the selector switch between tracks of differing bitrate when
        // a source offers several.
        exoMediaPlayer = ExoPlayerFactory.newSimpleInstance(this.context, DefaultTrackSelector(trackSelectionFactory))
        // Videos play muted
        exoMediaPlayer.setVolume(0.0f)
        exoMediaPlayer.addAnalyticsListener(analyticsListener)
    }

    fun addEventListener(eventListener: Player.EventListener) {
        exoMediaPlayer.addListener(eventListener)
    }

    fun addVideoListener(videoListener: VideoListener) {
        exoMediaPlayer.addVideoListener(videoListener)
    }

    fun release() {
        exoMediaPlayer.removeAnalyticsListener(analyticsListener)
        exoMediaPlayer.release()
    }

    fun removeEventListener(eventListener: Player.EventListener) {
        exoMediaPlayer.removeListener(eventListener)
    }

    fun removeListener(videoListener: VideoListener) {
        exoMediaPlayer.removeVideoListener(videoListener)
    }

    /**
     * Pausing also rewinds to the start by default; pass resetPosition = false to keep the
     * position. Starting playback never seeks.
     */
    fun setPlayWhenReady(playWhenReady: Boolean, resetPosition: Boolean = true) {
        exoMediaPlayer.setPlayWhenReady(playWhenReady)

        if (!playWhenReady && resetPosition) {
            exoMediaPlayer.seekTo(0L)
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        // PlaybackParameters(speed) keeps pitch at 1, and speed must be greater than zero.
        exoMediaPlayer.setPlaybackParameters(PlaybackParameters(speed))
    }

    fun setSurface(surface: Surface) {
        exoMediaPlayer.setVideoSurface(surface)
    }

    /**
     * Sets the surface view on which to display the video.
     *
     * @param surfaceView SurfaceView on which to display the video.
     */
    fun setSurfaceView(surfaceView: SurfaceView) {
        exoMediaPlayer.setVideoSurfaceView(surfaceView)
    }

    fun setUri(uri: Uri) {
        // Upstream reads carry userAgent. CacheDataSourceFactory serves data from the cache first
        // and writes fresh reads into it.
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val mediaSourceFactory = CacheDataSourceFactory(cache, dataSourceFactory)
        val mediaSource = ProgressiveMediaSource.Factory(mediaSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(uri)
        // Wrapping the source in LoopingMediaSource with no count repeats the clip without end.
        // prepare discards whatever source was playing before.
        val loopingSource = LoopingMediaSource(mediaSource)
        exoMediaPlayer.prepare(loopingSource)
    }

    /**
     * Sets the video scaling mode for the media player.
     *
     * @param videoScalingMode Constant indicating the mode of scaling
     */
    fun setVideoScalingMode(videoScalingMode: Int) {
        exoMediaPlayer.setVideoScalingMode(videoScalingMode)
    }
}
