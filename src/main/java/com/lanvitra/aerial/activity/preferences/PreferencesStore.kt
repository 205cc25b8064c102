/*
 * Builds the preferences store, whose first state is read once from SettingsStore at construction.
 * Changes then come from the actions wired by PreferencesBinder, which is given the same
 * PreferencesEffects instance.
 */
package com.lanvitra.aerial.activity.preferences

import com.lanvitra.aerial.settings.SettingsStore
import f.b.a.Store

class PreferencesStore(
        settingsStore: SettingsStore,
        private val preferencesTransformer: PreferencesEffects
) : Store<PreferencesState, PreferencesAction>(
        PreferencesState(
                darkMode = settingsStore.darkMode(),
                speed = settingsStore.speedValue(),
                isContinuousPlayback = settingsStore.isContinuousPlaybackEnabled(),
                isLeanMode = settingsStore.isLeanModeEnabled()
        ),
        PreferencesBinder(preferencesTransformer)
)
