/*
 * Lists the four edits the preferences screen can request, each carrying the new value for a
 * single setting.
 */
package com.lanvitra.aerial.activity.preferences

sealed class PreferencesAction {

    data class SelectDarkMode(val darkMode: PreferenceMode) : PreferencesAction()
    data class UpdateVideoSpeed(val speed: Float) : PreferencesAction()
    data class UpdateContinuousPlayback(val isContinuousPlayback: Boolean) : PreferencesAction()
    data class UpdateLeanMode(val isLeanMode: Boolean) : PreferencesAction()

}
