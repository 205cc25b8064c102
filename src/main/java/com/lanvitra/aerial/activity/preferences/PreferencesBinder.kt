/*
 * Wires four preference actions into the store. For each action type it names a block, selects
 * matching actions from the action stream, and passes each one to the matching PreferencesEffects
 * method. It then reduces the value into a copy of PreferencesState that changes only that
 * action's field. The four chains are independent and share only the store's state.
 */
package com.lanvitra.aerial.activity.preferences

import f.b.a.StoreDsl

internal class PreferencesBinder(private val preferencesTransformer: PreferencesEffects) : (StoreDsl<PreferencesState, PreferencesAction>) -> Unit {

    override fun invoke(s: StoreDsl<PreferencesState, PreferencesAction>) {
        // Each chain is keyed by its block's name; the four labels differ, so each select gets its
        // own name.
        val darkModeBlock = s.block(s, "set dark mode")

        s.select(darkModeBlock.name(), { it.actions().ofType(PreferencesAction.SelectDarkMode::class.java) })
                .transform { preferencesTransformer.setDarkMode(it.value()) }
                .reduce { it.state().copy(darkMode = it.value().darkMode.mode) }

        val videoSpeedBlock = s.block(s, "update video speed")

        s.select(videoSpeedBlock.name(), { it.actions().ofType(PreferencesAction.UpdateVideoSpeed::class.java) })
                .transform { preferencesTransformer.updateVideoSpeed(it.value()) }
                .reduce { it.state().copy(speed = it.value().speed) }

        val continuousPlaybackBlock = s.block(s, "update continuous playback")

        s.select(continuousPlaybackBlock.name(), { it.actions().ofType(PreferencesAction.UpdateContinuousPlayback::class.java) })
                .transform { preferencesTransformer.updateContinuousPlayback(it.value()) }
                .reduce { it.state().copy(isContinuousPlayback = it.value().isContinuousPlayback) }

        val leanModeBlock = s.block(s, "update lean mode")

        s.select(leanModeBlock.name(), { it.actions().ofType(PreferencesAction.UpdateLeanMode::class.java) })
                .transform { preferencesTransformer.updateLeanMode(it.value()) }
                .reduce { it.state().copy(isLeanMode = it.value().isLeanMode) }
    }
}
