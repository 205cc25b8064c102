/*
 * Getters and update methods for four settings: dark mode, continuous playback, lean mode and
 * playback speed.
 */
package com.lanvitra.aerial.settings;

public interface SettingsStore {

    int darkMode();

    boolean isContinuousPlaybackEnabled();

    boolean isLeanModeEnabled();

    float speedValue();

    void updateContinuousPlayback(boolean enabled);

    void updateDarkMode(int darkMode);

    void updateLeanMode(boolean enabled);

    void updateSpeed(float speed);
}
