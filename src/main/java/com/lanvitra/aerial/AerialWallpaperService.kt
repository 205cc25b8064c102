/*
 * Runs an aerial video as a live wallpaper, picking for each new engine either a lean path where
 * the player draws straight onto the wallpaper surface or an OpenGL path driven by a dedicated GL
 * thread and renderer. Both engines call the shared visibilityChanged helper on every visibility
 * change, which picks the preview or regular url, reloads only when it differs from the engine's
 * last url, and starts or pauses playback. trackUsageDaily then logs at most one usage action per
 * day for non-preview use. The GL engine forwards surface events to its GL thread and video sizes
 * to the renderer, and it derives wallpaper colors from the asset thumbnail whenever the url
 * changes.
 */
package com.lanvitra.aerial

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.WallpaperColors
import android.content.Context
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
import com.google.android.exoplayer2.video.VideoListener
import com.lanvitra.aerial.opengl.ConfigChooser
import com.lanvitra.aerial.opengl.ContextFactory
import com.lanvitra.aerial.opengl.GlThread
import com.lanvitra.aerial.opengl.WindowSurfaceFactory
import com.lanvitra.aerial.player.VideoPlayer
import com.lanvitra.aerial.util.AnalyticsTracker
import com.lanvitra.aerial.util.AppPreferences
import com.lanvitra.aerial.util.DayClock
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber

class AerialWallpaperService : WallpaperService() {

    val preferences: AppPreferences by inject()

    override fun onCreateEngine(): Engine? {
        // leanMode is read only when an engine is created, so changing it affects the next engine
        // while existing engines keep their type.
        return if (preferences.leanMode) {
            AnalyticsTracker.trackAction(applicationContext, "init_wallpaper_engine_default")
            MediaPlayerEngine()
        } else {
            AnalyticsTracker.trackAction(applicationContext, "init_wallpaper_gl_engine")
            GlEngine()
        }
    }

    /**
     * Engine used in lean mode: the media player draws straight onto the wallpaper surface.
     */
    @SuppressLint("Override")
    inner class MediaPlayerEngine : Engine() {
        private val aerialMediaPlayer: VideoPlayer by inject()
        /**
         * Holds the url this engine last handed to the player; visibilityChanged compares against
         * it and returns the updated value.
         */
        private var videoUrl = ""

        @SuppressLint("WrongThread")
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            aerialMediaPlayer.setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            // The player renders into the wallpaper surface itself, so this engine needs no GL
            // setup or surface callbacks.
            aerialMediaPlayer.setSurface(surfaceHolder.surface)
        }

        override fun onDestroy() {
            aerialMediaPlayer.release()
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            videoUrl = visibilityChanged(visible, isPreview, aerialMediaPlayer, videoUrl, preferences)

            if (visible) {
                trackUsageDaily(isPreview, preferences, applicationContext)
            }
        }
    }

    inner class GlEngine : Engine(), VideoListener {

        private val aerialMediaPlayer: VideoPlayer by inject()
        /**
         * The renderer receives the player's underlying exo instance when the engine is
         * constructed, so the injected player is resolved at that point rather than in onCreate.
         */
        private val renderer = WallpaperRenderer(aerialMediaPlayer.exoMediaPlayer, this@AerialWallpaperService)
        private var videoUrl = ""

        @TargetApi(Build.VERSION_CODES.O_MR1)
        var wallpaperColors: WallpaperColors? = null

        @TargetApi(Build.VERSION_CODES.O_MR1)
        override fun onComputeColors(): WallpaperColors? = wallpaperColors

        /**
         * Assigned in onCreate; the surface callbacks, visibility changes and onDestroy all assume
         * onCreate has already run.
         */
        private lateinit var glThread: GlThread

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)

            Timber.d("Creating new GlEngine")

            val configChooser = ConfigChooser.Rgb565Chooser(true)
            val contextFactory = ContextFactory()
            val surfaceFactory = WindowSurfaceFactory()
            // Registered before rendering starts so size reports reach onVideoSizeChanged;
            // onDestroy removes it before releasing the player.
            aerialMediaPlayer.addVideoListener(this)
            glThread = GlThread(renderer, configChooser, contextFactory, surfaceFactory, null)
            glThread.start()
            // Continuous mode redraws every frame, so new video frames appear without explicit
            // render requests.
            glThread.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        }

        override fun onDestroy() {
            Timber.d("onDestroy()")
            // Stopping and joining the GL thread first means the renderer has finished drawing
            // before the listener is removed and the player is released.
            glThread.requestExitAndWait()
            aerialMediaPlayer.removeListener(this)
            aerialMediaPlayer.release()
            super.onDestroy()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)

            Timber.d("onSurfaceChanged(%s, %d, %d, %d)", holder, format, width, height)

            glThread.onWindowResize(width, height)
            // The GL thread and the renderer each get the new size; the renderer also uses it when
            // placing the video.
            renderer.setSurfaceSize(width, height)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            // Synchronizing on the engine keeps surface creation and destruction from overlapping.
            synchronized(this) {
                super.onSurfaceCreated(holder)
                Timber.d("onSurfaceCreated(%s)", holder)
                glThread.surfaceCreated(holder)
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            synchronized(this) {
                Timber.d("onSurfaceDestroyed(%s)", holder)
                // Blocks until the GL thread has let go of the surface, so it no longer draws when the
                // surface is handed back to the system. The thread waits for the next surface; onDestroy
                // ends it.
                glThread.surfaceDestroyed()
                super.onSurfaceDestroyed(holder)
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            Timber.d("onVideoSizeChanged(%d, %d)", width, height)

            val surfaceRect = surfaceHolder.surfaceFrame
            val scaleY = surfaceRect.height().toFloat() / height.toFloat()
            val scaleX = surfaceRect.width().toFloat() / width.toFloat()
            // Taking the smaller factor fits the whole video inside the surface. For example, with
            // a 1080x1920 surface and a 1920x1080 video, scaleY is about 1.78 and scaleX is
            // 0.5625, so the video becomes 1080x607.
            val scale = scaleY.coerceAtMost(scaleX)

            renderer.setVideoSize((width * scale).toInt(),  (height * scale).toInt())
        }

        /**
         * Does nothing below API 27 or when no asset is stored. Otherwise it blocks on Glide's
         * bitmap load on an io thread, then on the main thread sets wallpaperColors and calls
         * notifyColorsChanged; load errors are only logged.
         */
        private fun computeUpdatedWallpaperColors() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                preferences.asset?.let { asset ->
                    Single.fromCallable {
                        val futureTarget = Glide.with(baseContext).asBitmap().load(asset.thumbPath).submit()
                        futureTarget.get()
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                    onError = Timber::e,
                                    onSuccess = { value ->
                                        wallpaperColors = WallpaperColors.fromBitmap(value)
                                        notifyColorsChanged()
                                    }
                            )
                }
            }
        }

        override fun onRenderedFirstFrame() {}

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Timber.d("onVisibilityChanged(%s)", visible)

            // This check must run before visibilityChanged replaces videoUrl, because it needs the
            // old url. Unlike the helper, it compares case-sensitively, and preview engines skip
            // it.
            if (visible && !isPreview && videoUrl != preferences.url) {
                computeUpdatedWallpaperColors()
            }

            videoUrl = visibilityChanged(visible, isPreview, aerialMediaPlayer, videoUrl, preferences)

            // GL rendering is paused and resumed together with playback, so a hidden wallpaper
            // does not keep drawing.
            if (visible) {
                glThread.onResume()
            } else {
                glThread.onPause()
            }

            if (visible) {
                trackUsageDaily(isPreview, preferences, applicationContext)
            }
        }
    }

    companion object {

        const val LEAN_MODE_ENABLED = "lean_mode_enabled"

        private fun trackUsageDaily(isPreview: Boolean, preferences: AppPreferences, context: Context) {
            // Preview sessions never count. When DayClock accepts the stored day, today is saved
            // so that value gates the next call.
            if (!isPreview && DayClock().isAfterTodayAtMidnight(preferences.lastDayWallpaperUsed)) {
                preferences.lastDayWallpaperUsed = DayClock().today
                AnalyticsTracker.trackAction(context, "has_live_wallpaper_today")
            }
        }

        private fun visibilityChanged(visible: Boolean, isPreview: Boolean, aerialMediaPlayer: VideoPlayer, videoUrl: String, preferences: AppPreferences): String {
            // Compares the expected url (preview or regular) with the one being played
            // and reloads the video when they differ, so a stale video isn't shown
            var currentVideoUrl = videoUrl

            if (visible) {
                val newVideo = (if (isPreview) preferences.previewUrl else preferences.url)

                // The comparison ignores case, so urls that differ only in letter case do not
                // trigger a reload.
                if (!currentVideoUrl.equals(newVideo, true)) {
                    aerialMediaPlayer.setUri(Uri.parse(newVideo))
                    currentVideoUrl = newVideo
                }

                // The speed is reapplied on every visible call, even without a reload, so a
                // changed preference takes effect.
                aerialMediaPlayer.setPlaybackSpeed(preferences.playbackSpeed)
            }

            // This runs for both visible and hidden states, passing visibility together with the
            // negated continuousPlayback setting.
            aerialMediaPlayer.setPlayWhenReady(visible, !preferences.continuousPlayback)

            return currentVideoUrl
        }
    }
}
