/*
 * Preference actions pass through these methods unchanged while each one is saved and reported.
 * The caller supplies an Observable of one action type and must subscribe to the returned
 * Observable, because doOnNext does nothing until there is a subscriber. All four methods share
 * the same store and tracker. The analytics value is the String form of what was stored: choosing
 * DarkModeAuto stores 2 and reports value "2".
 */
package com.lanvitra.aerial.activity.preferences;

import com.lanvitra.aerial.settings.SettingsStore;
import com.lanvitra.aerial.util.AnalyticsTracker;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Side effects for preference actions. Each method hands the action stream to actions.doOnNext with a
 * consumer that first writes the value to SettingsStore and then sends an analytics event named
 * after the preference.
 */
public final class PreferencesEffects {
    private final SettingsStore settingsStore;
    private final AnalyticsTracker tracking;

    /**
     * Both checks throw at construction on null, so the consumers below never need their own null
     * checks.
     */
    public PreferencesEffects(SettingsStore settingsStore, AnalyticsTracker tracking) {
        Intrinsics.checkParameterIsNotNull(settingsStore, "settingsStore");
        Intrinsics.checkParameterIsNotNull(tracking, "tracking");
        this.settingsStore = settingsStore;
        this.tracking = tracking;
    }

    /**
     * The store receives the mode's integer from getMode, not the PreferenceMode object.
     */
    public final Observable<PreferencesAction.SelectDarkMode> setDarkMode(Observable<PreferencesAction.SelectDarkMode> actions) {
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        return actions.doOnNext(new Consumer<PreferencesAction.SelectDarkMode>() {
            @Override
            public final void accept(PreferencesAction.SelectDarkMode action) {
                // The write comes before tracking, so if updateDarkMode throws, no event is sent
                // and the exception becomes an error on the returned stream, ending it.
                PreferencesEffects.this.settingsStore.updateDarkMode(action.getDarkMode().getMode());
                PreferencesEffects.this.tracking.trackAction("pref_dark_mode",
                        MapsKt.mapOf(TuplesKt.to("value", String.valueOf(action.getDarkMode().getMode()))));
            }
        });
    }

    /**
     * Same pattern as setDarkMode, with the boolean stored as is and reported as "true" or
     * "false".
     */
    public final Observable<PreferencesAction.UpdateContinuousPlayback> updateContinuousPlayback(Observable<PreferencesAction.UpdateContinuousPlayback> actions) {
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        return actions.doOnNext(new Consumer<PreferencesAction.UpdateContinuousPlayback>() {
            @Override
            public final void accept(PreferencesAction.UpdateContinuousPlayback action) {
                PreferencesEffects.this.settingsStore.updateContinuousPlayback(action.isContinuousPlayback());
                PreferencesEffects.this.tracking.trackAction("pref_continuous_playback",
                        MapsKt.mapOf(TuplesKt.to("value", String.valueOf(action.isContinuousPlayback()))));
            }
        });
    }

    /**
     * Lean mode follows the same store-then-track order, with the value reported as "true" or
     * "false".
     */
    public final Observable<PreferencesAction.UpdateLeanMode> updateLeanMode(Observable<PreferencesAction.UpdateLeanMode> actions) {
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        return actions.doOnNext(new Consumer<PreferencesAction.UpdateLeanMode>() {
            @Override
            public final void accept(PreferencesAction.UpdateLeanMode action) {
                PreferencesEffects.this.settingsStore.updateLeanMode(action.isLeanMode());
                PreferencesEffects.this.tracking.trackAction("pref_lean_mode",
                        MapsKt.mapOf(TuplesKt.to("value", String.valueOf(action.isLeanMode()))));
            }
        });
    }

    /**
     * The speed is stored unchanged, and its String.valueOf form is what analytics receives.
     */
    public final Observable<PreferencesAction.UpdateVideoSpeed> updateVideoSpeed(Observable<PreferencesAction.UpdateVideoSpeed> actions) {
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        return actions.doOnNext(new Consumer<PreferencesAction.UpdateVideoSpeed>() {
            @Override
            public final void accept(PreferencesAction.UpdateVideoSpeed action) {
                PreferencesEffects.this.settingsStore.updateSpeed(action.getSpeed());
                PreferencesEffects.this.tracking.trackAction("pref_video_speed",
                        MapsKt.mapOf(TuplesKt.to("value", String.valueOf(action.getSpeed()))));
            }
        });
    }
}
