/*
 * Immutable snapshot of the four settings the preferences screen renders.
 */
package com.lanvitra.aerial.activity.preferences

data class PreferencesState(
        val darkMode: Int,
        val speed: Float,
        val isContinuousPlayback: Boolean,
        val isLeanMode: Boolean
)
