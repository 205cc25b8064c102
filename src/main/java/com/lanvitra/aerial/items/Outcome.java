package com.lanvitra.aerial.items;

/**
 * A closed set of two results. Each result is one shared INSTANCE, so comparing references is
 * enough.
 */
public abstract class Outcome {

    private Outcome() {
    } // Prevent abstract class to be extended outside this file


    public static final class Confirmed extends Outcome {
        public static final Confirmed INSTANCE = new Confirmed();

        private Confirmed() {
        }
    }

    public static final class Dismissed extends Outcome {
        public static final Dismissed INSTANCE = new Dismissed();
        private Dismissed(){ }
    }
}
