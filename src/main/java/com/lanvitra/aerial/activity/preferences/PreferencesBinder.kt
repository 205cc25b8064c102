package com.lanvitra.aerial.activity.preferences

import f.b.a.k_2

internal class PreferencesBinder(private val preferencesTransformer: PreferencesEffects) : (k_2<PreferencesState, PreferencesAction>) -> Unit {

    /**
     * Each of the four blocks filters by one action class, hands that action to
     * preferencesTransformer, and copies only its own field into the state.
     */
    override fun invoke(s: k_2<PreferencesState, PreferencesAction>) {
        val darkModeBlock = s.a(s, "set dark mode")

        s.a(darkModeBlock.a(), { it.c().ofType(PreferencesAction.SelectDarkMode::class.java) })
                .b { preferencesTransformer.setDarkMode(it.b()) }
                .a { it.a().copy(darkMode = it.b().darkMode.mode) }

        val videoSpeedBlock = s.a(s, "update video speed")

        s.a(videoSpeedBlock.a(), { it.c().ofType(PreferencesAction.UpdateVideoSpeed::class.java) })
                .b { preferencesTransformer.updateVideoSpeed(it.b()) }
                .a { it.a().copy(speed = it.b().speed) }

        val continuousPlaybackBlock = s.a(s, "update continuous playback")

        s.a(continuousPlaybackBlock.a(), { it.c().ofType(PreferencesAction.UpdateContinuousPlayback::class.java) })
                .b { preferencesTransformer.updateContinuousPlayback(it.b()) }
                .a { it.a().copy(isContinuousPlayback = it.b().isContinuousPlayback) }

        val leanModeBlock = s.a(s, "update lean mode")

        s.a(leanModeBlock.a(), { it.c().ofType(PreferencesAction.UpdateLeanMode::class.java) })
                .b { preferencesTransformer.updateLeanMode(it.b()) }
                .a { it.a().copy(isLeanMode = it.b().isLeanMode) }
    }
}
