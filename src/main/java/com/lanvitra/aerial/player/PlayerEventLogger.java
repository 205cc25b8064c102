/*
 * An ExoPlayer AnalyticsListener whose only effect is to send playback failures to Timber at error
 * priority. The player calls each method with an EventTime that says when and in which media
 * period the event happened, and no method here reads it. The class has no fields, so calls keep
 * no state between them and their order does not matter. Each error callback checks its exception
 * for null before handing it to Timber.e, and where the entry ends up depends on which Timber
 * trees are planted.
 */
package com.lanvitra.aerial.player;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSourceEventListener.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * Reacts only to errors: the DRM session error, load error and player error callbacks pass their
 * exception to Timber.e, and every other callback is ignored.
 */
public final class PlayerEventLogger implements AnalyticsListener {
    /**
     * Each of these six forwards to AnalyticsListener's default body for the same signature.
     */
    @Override
    public void onDrmSessionAcquired(@Nullable final EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public void onVolumeChanged(@Nullable final EventTime eventTime, final float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }

    @Override
    public void onRepeatModeChanged(@Nullable final EventTime eventTime, final int repeatMode) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
    }

    @Override
    public void onSurfaceSizeChanged(@Nullable final EventTime eventTime, final int width, final int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public void onShuffleModeChanged(@Nullable final EventTime eventTime, final boolean shuffleModeEnabled) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
    }

    @Override
    public void onDrmSessionReleased(@Nullable final EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    /**
     * From here on, bodies are empty rather than calling super, so each of these events stops here
     * and none reaches Timber.
     */
    @Override
    public void onAudioSessionId(@Nullable final EventTime eventTime, final int audioSessionId) {
    }

    @Override
    public void onAudioUnderrun(@Nullable final EventTime eventTime, final int bufferSize, final long bufferSizeMs,
                                final long elapsedSinceLastFeedMs) {
    }

    /**
     * Bandwidth estimates are discarded; the listener keeps no statistics across calls.
     */
    @Override
    public void onBandwidthEstimate(@Nullable final EventTime eventTime, final int totalLoadTimeMs,
                                    final long totalBytesLoaded, final long bitrateEstimate) {
    }

    @Override
    public void onDecoderDisabled(@Nullable final EventTime eventTime, final int trackType,
                                  @Nullable final DecoderCounters decoderCounters) {
    }

    @Override
    public void onDecoderEnabled(@Nullable final EventTime eventTime, final int trackType,
                                 @Nullable final DecoderCounters decoderCounters) {
    }

    @Override
    public void onDecoderInitialized(@Nullable final EventTime eventTime, final int trackType,
                                     @Nullable final String decoderName, final long initializationDurationMs) {
    }

    @Override
    public void onDecoderInputFormatChanged(@Nullable final EventTime eventTime, final int trackType,
                                            @Nullable final Format format) {
    }

    @Override
    public void onDownstreamFormatChanged(@Nullable final EventTime eventTime, @Nullable final MediaLoadData mediaLoadData) {
    }

    @Override
    public void onDrmKeysLoaded(@Nullable final EventTime eventTime) {
    }

    public void onDrmKeysRemoved(@Nullable final EventTime eventTime) {
    }

    @Override
    public void onDrmKeysRestored(@Nullable final EventTime eventTime) {
    }

    /**
     * DRM session failures arrive here; the EventTime saying which period failed is not kept, so
     * only the exception reaches the log.
     */
    @Override
    public void onDrmSessionManagerError(@Nullable final EventTime eventTime,
                                         @Nullable final Exception exception) {
        // Timber.e is only ever handed a non-null exception.
        if (exception != null) {
            timber.log.Timber.e(exception);
        }
    }

    @Override
    public void onDroppedVideoFrames(@Nullable final EventTime eventTime, final int droppedFrames, final long elapsedMs) {
    }

    @Override
    public void onLoadCanceled(@Nullable final EventTime eventTime, @Nullable final LoadEventInfo loadEventInfo,
                               @Nullable final MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadCompleted(@Nullable final EventTime eventTime, @Nullable final LoadEventInfo loadEventInfo,
                                @Nullable final MediaLoadData mediaLoadData) {
    }

    /**
     * wasCanceled is not read, so a failed load is logged the same way whether or not it was then
     * cancelled; loadEventInfo and mediaLoadData, which describe the request, are dropped.
     */
    @Override
    public void onLoadError(@Nullable final EventTime eventTime, @Nullable final LoadEventInfo loadEventInfo,
                            @Nullable final MediaLoadData mediaLoadData, @Nullable final IOException ex,
                            final boolean wasCanceled) {
        // Each call logs one entry, so a load that fails several times produces several entries.
        if (ex != null) {
            timber.log.Timber.e(ex);
        }
    }

    @Override
    public void onLoadStarted(@Nullable final EventTime eventTime, @Nullable final LoadEventInfo loadEventInfo,
                              @Nullable final MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadingChanged(@Nullable final EventTime eventTime, final boolean isLoading) {
    }

    @Override
    public void onMediaPeriodCreated(@Nullable final EventTime eventTime) {
    }

    @Override
    public void onMediaPeriodReleased(@Nullable final EventTime eventTime) {
    }

    @Override
    public void onMetadata(@Nullable final EventTime eventTime, @Nullable final Metadata metadata) {
    }

    @Override
    public void onPlaybackParametersChanged(@Nullable final EventTime eventTime,
                                            @Nullable final PlaybackParameters playbackParameters) {
    }

    /**
     * Playback failures arrive here; the ExoPlaybackException is passed on unchanged, so its type
     * and cause stay in the logged stack trace.
     */
    @Override
    public void onPlayerError(@Nullable final EventTime eventTime, @Nullable final ExoPlaybackException ex) {
        if (ex != null) {
            timber.log.Timber.e(ex);
        }
    }

    /**
     * playWhenReady and playbackState are not recorded, so the log shows no state change around an
     * error.
     */
    @Override
    public void onPlayerStateChanged(@Nullable final EventTime eventTime, final boolean playWhenReady,
                                     final int playbackState) {
    }

    @Override
    public void onPositionDiscontinuity(@Nullable final EventTime eventTime, final int reason) {
    }

    @Override
    public void onReadingStarted(@Nullable final EventTime eventTime) {
    }

    @Override
    public void onRenderedFirstFrame(@Nullable final EventTime eventTime, @Nullable final Surface surface) {
    }

    @Override
    public void onSeekProcessed(@Nullable final EventTime eventTime) {
    }

    @Override
    public void onSeekStarted(@Nullable final EventTime eventTime) {
    }

    /**
     * Timeline changes are not tracked, so the listener never knows which item is playing when it
     * logs an error.
     */
    @Override
    public void onTimelineChanged(@Nullable final EventTime eventTime, final int reason) {
    }

    @Override
    public void onTracksChanged(@Nullable final EventTime eventTime, @Nullable final TrackGroupArray trackGroupArray,
                                @Nullable final TrackSelectionArray trackSelectionArray) {
    }

    @Override
    public void onUpstreamDiscarded(@Nullable final EventTime eventTime, @Nullable final MediaLoadData mediaLoadData) {
    }

    /**
     * Video size and rotation are not kept either, so the class stays stateless through its last
     * callback.
     */
    @Override
    public void onVideoSizeChanged(@Nullable final EventTime eventTime, final int width, final int height,
                                   final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
    }
}
