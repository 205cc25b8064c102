package com.lanvitra.aerial.activity.preferences;

import com.lanvitra.aerial.settings.SettingsStore;
import com.lanvitra.aerial.util.AnalyticsTracker;

import k.d.m_2;
import k.d.z.f_2;

import m.k_2;
import m.p.w;
import m.t.d.h_2;

/**
 * Side effects for preference actions. Each method hands the action stream to actions.a with a
 * consumer that first writes the value to SettingsStore and then sends an analytics event named
 * after the preference.
 */
public final class PreferencesEffects {
    private final SettingsStore settingsInteractor;
    private final AnalyticsTracker tracking;

    public PreferencesEffects(SettingsStore settingsInteractor2, AnalyticsTracker tracking2) {
        h_2.b(settingsInteractor2, "settingsInteractor");
        h_2.b(tracking2, "tracking");
        this.settingsInteractor = settingsInteractor2;
        this.tracking = tracking2;
    }

    public final m_2<PreferencesAction.SelectDarkMode> setDarkMode$app_release(m_2<PreferencesAction.SelectDarkMode> actions) {
        h_2.b(actions, "actions");
        return actions.a(new f_2<PreferencesAction.SelectDarkMode>() {
            @Override
            public final void accept(PreferencesAction.SelectDarkMode action) {
                // The stored value is the PreferenceMode int, so renumbering the modes changes
                // what existing settings mean.
                PreferencesEffects.this.settingsInteractor.updateDarkMode(action.getDarkMode().getMode());
                // The mode is tracked as text, for example "2" for DarkModeAuto.
                PreferencesEffects.this.tracking.trackAction("pref_dark_mode",
                        w.a(k_2.a("value", String.valueOf(action.getDarkMode().getMode()))));
            }
        });
    }

    public final m_2<PreferencesAction.UpdateContinuousPlayback> updateContinuousPlayback$app_release(m_2<PreferencesAction.UpdateContinuousPlayback> actions) {
        h_2.b(actions, "actions");
        return actions.a(new f_2<PreferencesAction.UpdateContinuousPlayback>() {
            @Override
            public final void accept(PreferencesAction.UpdateContinuousPlayback action) {
                PreferencesEffects.this.settingsInteractor.updateContinuousPlayback(action.isContinuousPlayback());
                // Booleans are tracked as "true" or "false".
                PreferencesEffects.this.tracking.trackAction("pref_continuous_playback",
                        w.a(k_2.a("value", String.valueOf(action.isContinuousPlayback()))));
            }
        });
    }

    public final m_2<PreferencesAction.UpdateLeanMode> updateLeanMode$app_release(m_2<PreferencesAction.UpdateLeanMode> actions) {
        h_2.b(actions, "actions");
        return actions.a(new f_2<PreferencesAction.UpdateLeanMode>() {
            @Override
            public final void accept(PreferencesAction.UpdateLeanMode action) {
                PreferencesEffects.this.settingsInteractor.updateLeanMode(action.isLeanMode());
                PreferencesEffects.this.tracking.trackAction("pref_lean_mode",
                        w.a(k_2.a("value", String.valueOf(action.isLeanMode()))));
            }
        });
    }

    public final m_2<PreferencesAction.UpdateVideoSpeed> updateVideoSpeed$app_release(m_2<PreferencesAction.UpdateVideoSpeed> actions) {
        h_2.b(actions, "actions");
        return actions.a(new f_2<PreferencesAction.UpdateVideoSpeed>() {
            @Override
            public final void accept(PreferencesAction.UpdateVideoSpeed action) {
                // The speed goes to the store unchanged and is tracked as its String.valueOf text.
                PreferencesEffects.this.settingsInteractor.updateSpeed(action.getSpeed());
                PreferencesEffects.this.tracking.trackAction("pref_video_speed",
                        w.a(k_2.a("value", String.valueOf(action.getSpeed()))));
            }
        });
    }
}
