/*
 * Implements every ExoPlayer event callback with an empty body, so a subclass overrides only the
 * events it reacts to and ignores the rest. The class is abstract but declares no abstract method,
 * so it can only be used through a subclass, often an anonymous one handed to the player as its
 * listener.
 */
package com.lanvitra.aerial.activity.preview;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

// No-op listener; subclasses override only the callbacks they need.
public abstract class PlayerEventAdapter implements Player.EventListener {
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    /**
     * Left empty, so playback state changes such as buffering or reaching the end are ignored
     * unless a subclass overrides this.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    public void onRepeatModeChanged(int repeatMode) {}

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {}

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {}

    @Override
    public void onSeekProcessed() {}
}
