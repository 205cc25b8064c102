// Stand-in for ExoPlayer 2.10 (not served by any registry here): a player that keeps its state and tells its listeners; it renders nothing and fetches nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Listeners are told on the thread that called, except for the end of a prepare, which is posted
 * to the application looper (the looper of the thread that built the player, else the main one).
 * Every state change is logged with tag "ExoPlayer" at info level.
 */
public class SimpleExoPlayer implements Player {

    private static final String TAG = "ExoPlayer";

    private final Looper applicationLooper;
    private final Handler applicationHandler;

    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();

    private MediaSource mediaSource;
    /** Counts prepares; a posted prepare result applies only while its count is still current. */
    private int prepareCount;
    private int playbackState = STATE_IDLE;
    private boolean loading;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;
    private long positionMs;
    private int videoScalingMode = C.VIDEO_SCALING_MODE_DEFAULT;
    // The renderer may hand the surface over from its own thread.
    private volatile Surface videoSurface;
    private volatile boolean released;

    /** Nothing is rendered, so neither the context nor the track selector is kept. */
    protected SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        Looper looper = Looper.myLooper();
        applicationLooper = looper != null ? looper : Looper.getMainLooper();
        applicationHandler = new Handler(applicationLooper);
    }

    /** The looper listeners are told on when a prepare finishes. */
    public Looper getApplicationLooper() {
        return applicationLooper;
    }

    // Listeners

    @Override
    public void addListener(Player.EventListener listener) {
        if (!released && listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        if (!released && listener != null) {
            videoListeners.addIfAbsent(listener);
        }
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        if (!released && listener != null) {
            analyticsListeners.addIfAbsent(listener);
        }
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    // Media

    /**
     * Keeps the source and starts buffering it, replacing any earlier source. On the application
     * looper the source then either fails (a local file that does not exist: back to STATE_IDLE
     * and onPlayerError) or becomes STATE_READY.
     */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        if (mediaSource == null) {
            throw new NullPointerException("mediaSource");
        }
        this.mediaSource = mediaSource;
        final int token = ++prepareCount;
        positionMs = 0;
        final Uri uri = mediaSource.getUri();
        Log.i(TAG, "prepare " + uri);
        setLoading(true);
        setPlaybackState(STATE_BUFFERING);
        // The result is posted straight to the application looper, so STATE_READY (or the error)
        // arrives on that looper's next pass; ExoPlayer instead loads on its own playback thread
        // and reports back.
        applicationHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && token == prepareCount) {
                    finishPrepare(uri);
                }
            }
        });
    }

    /** The source given to the last prepare, or null before it and after release. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    private void finishPrepare(Uri uri) {
        File missing = missingLocalFile(uri);
        setLoading(false);
        if (missing == null) {
            setPlaybackState(STATE_READY);
            return;
        }
        setPlaybackState(STATE_IDLE);
        // The cause is the FileNotFoundException itself, unlike ExoPlayer, whose file data source
        // wraps it in FileDataSource.FileDataSourceException.
        final ExoPlaybackException error = ExoPlaybackException.createForSource(
                new FileNotFoundException(missing.getPath() + " (no such file), from " + uri));
        dispatch(listeners, listener -> listener.onPlayerError(error));
        final AnalyticsListener.EventTime eventTime = eventTime();
        dispatch(analyticsListeners, listener -> listener.onPlayerError(eventTime, error));
    }

    /**
     * The file a "file:" uri or a bare path names, when no such file exists; null for every other
     * uri (network, asset and content media are taken as found, since nothing is fetched).
     */
    private static File missingLocalFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = uri.getPath();
        File file = new File(path != null ? path : "");
        return file.isFile() ? null : file;
    }

    // Playback state

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        Log.i(TAG, "playWhenReady " + playWhenReady);
        notifyPlayerStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Nothing plays, so the position moves only by seeking (and back to 0 on prepare). */
    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        Log.i(TAG, "seekTo " + positionMs);
        dispatchAnalytics(listener -> listener.onSeekStarted(eventTime()));
        this.positionMs = Math.max(0L, positionMs);
        // onSeekProcessed is told at once on the calling thread, unlike ExoPlayer, which tells it
        // only after its playback thread has handled the seek.
        dispatch(listeners, Player.EventListener::onSeekProcessed);
        dispatchAnalytics(listener -> listener.onSeekProcessed(eventTime()));
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    /** Null means normal speed. */
    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (released) {
            return;
        }
        final PlaybackParameters next = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
        if (next.equals(this.playbackParameters)) {
            return;
        }
        this.playbackParameters = next;
        Log.i(TAG, "speed " + next.speed);
        dispatch(listeners, listener -> listener.onPlaybackParametersChanged(next));
        dispatchAnalytics(listener -> listener.onPlaybackParametersChanged(eventTime(), next));
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    /** Kept within 0 (muted) and 1 (full). */
    public void setVolume(float volume) {
        if (released) {
            return;
        }
        final float next = Math.max(0f, Math.min(1f, volume));
        if (next == this.volume) {
            return;
        }
        this.volume = next;
        dispatchAnalytics(listener -> listener.onVolumeChanged(eventTime(), next));
    }

    public float getVolume() {
        return volume;
    }

    // Video output

    /** One of the C.VIDEO_SCALING_MODE_ constants. */
    public void setVideoScalingMode(int videoScalingMode) {
        if (!released) {
            // The mode is only stored, unlike ExoPlayer, which passes it to its video renderers.
            this.videoScalingMode = videoScalingMode;
        }
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    public void setVideoSurface(Surface surface) {
        if (!released) {
            // The surface is only stored and nothing is drawn on it, unlike ExoPlayer, which hands
            // it to its video renderers.
            videoSurface = surface;
        }
    }

    /** Uses the surface of the view's holder; null clears it. */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        // Takes the holder's surface as it is now, so a surface created later is never picked up,
        // unlike ExoPlayer, which listens to the holder's callbacks.
        setVideoSurface(surfaceView != null ? surfaceView.getHolder().getSurface() : null);
    }

    public void clearVideoSurface() {
        videoSurface = null;
    }

    /** The surface video would be drawn on, or null. */
    public Surface getVideoSurface() {
        return videoSurface;
    }

    // Release

    /** Stops everything and forgets all listeners; every later call is ignored. */
    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        prepareCount++;
        applicationHandler.removeCallbacksAndMessages(null);
        Log.i(TAG, "release");
        listeners.clear();
        videoListeners.clear();
        analyticsListeners.clear();
        mediaSource = null;
        videoSurface = null;
        loading = false;
        playbackState = STATE_IDLE;
    }

    // Telling listeners

    private void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        dispatch(listeners, listener -> listener.onLoadingChanged(loading));
        dispatchAnalytics(listener -> listener.onLoadingChanged(eventTime(), loading));
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        this.playbackState = playbackState;
        notifyPlayerStateChanged();
    }

    private void notifyPlayerStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int playbackState = this.playbackState;
        dispatch(listeners, listener -> listener.onPlayerStateChanged(playWhenReady, playbackState));
        dispatchAnalytics(listener -> listener.onPlayerStateChanged(eventTime(), playWhenReady, playbackState));
    }

    private AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), positionMs);
    }

    private void dispatchAnalytics(Consumer<AnalyticsListener> event) {
        dispatch(analyticsListeners, event);
    }

    private static <T> void dispatch(CopyOnWriteArrayList<T> targets, Consumer<T> event) {
        for (T target : targets) {
            // A listener removed by an earlier callback (or by release) no longer hears this event.
            if (targets.contains(target)) {
                event.accept(target);
            }
        }
    }
}
