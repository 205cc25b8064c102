package com.lanvitra.aerial.activity.preferences

import com.lanvitra.aerial.settings.SettingsStore
import f.b.a.i_2

/**
 * Initial state is read from the settings once, at construction; later changes arrive only through
 * actions handled by PreferencesBinder.
 */
class PreferencesStore(
        settingsStore: SettingsStore,
        private val preferencesTransformer: PreferencesEffects
) : i_2<PreferencesState, PreferencesAction>(
        PreferencesState(
                darkMode = settingsStore.darkMode(),
                speed = settingsStore.speedValue(),
                isContinuousPlayback = settingsStore.isContinuousPlaybackEnabled(),
                isLeanMode = settingsStore.isLeanModeEnabled()
        ),
        PreferencesBinder(preferencesTransformer)
)
