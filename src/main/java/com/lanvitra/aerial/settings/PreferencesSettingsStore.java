/*
 * Backs SettingsStore with AppPreferences. Dark mode, continuous playback and speed use typed
 * getters and setters under fixed string keys, while lean mode uses AppPreferences' own accessors.
 */
package com.lanvitra.aerial.settings;

import com.lanvitra.aerial.util.AppPreferences;

public final class PreferencesSettingsStore implements SettingsStore {

    private final AppPreferences preferences;

    public PreferencesSettingsStore(AppPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public int darkMode() {
        // The key must match the one updateDarkMode writes, or reads won't see updates.
        return preferences.getInt("DARK_MODE");
    }

    @Override
    public boolean isContinuousPlaybackEnabled() {

        return preferences.getBoolean("CONTINUOUS_PLAYBACK");
    }

    @Override
    public boolean isLeanModeEnabled() {
        return preferences.getLeanMode();
    }

    @Override
    public float speedValue() {
        // The key is shared with updateSpeed, so renaming one means renaming the other.
        return preferences.getFloat("PLAYBACK_SPEED_FLOAT");
    }

    @Override
    public void updateContinuousPlayback(boolean enabled) {
        preferences.setBoolean("CONTINUOUS_PLAYBACK", enabled);
    }

    @Override
    public void updateDarkMode(int darkMode) {
        preferences.setInt("DARK_MODE", darkMode);
    }

    @Override
    public void updateLeanMode(boolean enabled) {
        preferences.setLeanMode(enabled);
    }

    @Override
    public void updateSpeed(float speed) {
        preferences.setFloat("PLAYBACK_SPEED_FLOAT", speed);
    }
}
