package com.lanvitra.aerial.activity.preferences

import com.lanvitra.aerial.settings.SettingsStore
import f.b.a.i_2

/**
 * Initial state is read from the settings once, at construction; later changes arrive only through
 * actions handled by PreferencesBinder.
 */
class PreferencesStore(
        settingsInteractor: SettingsStore,
        private val preferencesTransformer: PreferencesEffects
) : i_2<PreferencesState, PreferencesAction>(
        PreferencesState(
                darkMode = settingsInteractor.darkMode(),
                speed = settingsInteractor.speedValue(),
                isContinuousPlayback = settingsInteractor.isContinuousPlaybackEnabled(),
                isLeanMode = settingsInteractor.isLeanModeEnabled()
        ),
        PreferencesBinder(preferencesTransformer)
)
