/*
 * Closed set of dark-mode choices: each nested subclass is a singleton carrying a fixed integer,
 * and getMode returns that integer, which is the value PreferencesEffects stores and reports.
 */
package com.lanvitra.aerial.activity.preferences;

public abstract class PreferenceMode {
    private final int mode;

    /**
     * Private, so only the three nested classes can extend it; their values are 0 for off, 1 for
     * on and 2 for auto.
     */
    private PreferenceMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return this.mode;
    }

    public static final class DarkModeOff extends PreferenceMode {
        public static final DarkModeOff INSTANCE = new DarkModeOff();

        private DarkModeOff() {
            super(0);
        }
    }

    public static final class DarkModeOn extends PreferenceMode {
        public static final DarkModeOn INSTANCE = new DarkModeOn();

        private DarkModeOn() {
            super(1);
        }
    }

    public static final class DarkModeAuto extends PreferenceMode {
        public static final DarkModeAuto INSTANCE = new DarkModeAuto();

        private DarkModeAuto() {
            super(2);
        }
    }
}
