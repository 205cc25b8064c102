/*
 * Chooses the EGL config for a GLSurfaceView in two stages. The outer chooseConfig asks EGL for
 * every config matching a fixed attribute list and passes them to an abstract chooseConfig that
 * subclasses implement. ComponentSizeChooser builds that list from minimum sizes, then scores each
 * match by how far its colour sizes are from stored target sizes. Rgb565Chooser changes the
 * targets after construction, so the EGL filter and the scoring use different numbers. An empty
 * match list or a null pick ends in IllegalArgumentException.
 */
package com.lanvitra.aerial.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * An EGL config chooser asks EGL for all configs matching its attribute list
 * and lets a subclass pick one of them.
 */
public abstract class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Value for EGL_RENDERABLE_TYPE that limits matches to configs usable with OpenGL ES 2.
     */
    private static final int EGL_OPEN_GL_ES2_BIT = 4;
    /**
     * Attribute list passed unchanged to both eglChooseConfig calls; it must end with EGL_NONE.
     */
    private int[] mConfigSpec;

    public ConfigChooser(final int[] mConfigSpec) {
        super();

        this.mConfigSpec = mConfigSpec;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl10, EGLDisplay eglDisplay) {
        // EGL returns the match count through this one-element array.
        int[] configCountHolder = new int[1];
        // This first pass gives a null array and a size of 0 only to count the matches; the second
        // pass fills an array of that size.
        egl10.eglChooseConfig(eglDisplay, this.mConfigSpec, null, 0, configCountHolder);
        int configCount = configCountHolder[0];
        EGLConfig config;
        if (configCount <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        } else {
            EGLConfig[] configs = new EGLConfig[configCount];
            egl10.eglChooseConfig(eglDisplay, this.mConfigSpec, configs, configCount, configCountHolder);
            // Throws if EGL left any slot null, so the subclass never sees a null entry; the
            // returned value is discarded.
            kotlin.collections.ArraysKt.requireNoNulls(configs);

            // The extra array argument selects the abstract overload, not this method.
            config = this.chooseConfig(egl10, eglDisplay, configs);
            if (config == null) {
                throw new IllegalArgumentException("No config chosen");
            } else {
                return config;
            }
        }
    }

    /**
     * Picks one of the configs that matched the attribute list, or returns null if none fits.
     */
    public abstract EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);


    /**
     * Requests the given component sizes and picks the config that has at least the
     * requested depth and stencil sizes and whose r,g,b,a sizes are closest to the requested ones.
     */
    public static class ComponentSizeChooser extends ConfigChooser {

        /**
         * One-element buffer reused by every findConfigAttrib call.
         */
        private final int[] value;
        /**
         * Depth and stencil act as lower bounds when scoring, while the colour and alpha sizes are
         * targets for the distance.
         */
        private int alphaSize;
        private int blueSize;
        private int depthSize;
        private int greenSize;
        private int redSize;
        private int stencilSize;

        protected final int getAlphaSize() {
            return alphaSize;
        }

        protected final void setAlphaSize(int alphaSize) {
            this.alphaSize = alphaSize;
        }

        protected final int getBlueSize() {
            return blueSize;
        }

        protected final void setBlueSize(int blueSize) {
            this.blueSize = blueSize;
        }

        protected final int getDepthSize() {
            return depthSize;
        }

        protected final void setDepthSize(int depthSize) {
            this.depthSize = depthSize;
        }

        protected final int getGreenSize() {
            return greenSize;
        }

        protected final void setGreenSize(int greenSize) {
            this.greenSize = greenSize;
        }

        protected final int getRedSize() {
            return redSize;
        }

        protected final void setRedSize(int redSize) {
            this.redSize = redSize;
        }

        protected final int getStencilSize() {
            return stencilSize;
        }

        protected final void setStencilSize(int stencilSize) {
            this.stencilSize = stencilSize;
        }

        public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {

            // EGL red, green, blue, alpha, depth and stencil sizes, an OpenGL ES 2 renderable type, then EGL_NONE
            super(new int[]{EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_RENDERABLE_TYPE, EGL_OPEN_GL_ES2_BIT, EGL10.EGL_NONE});
            this.redSize = redSize;
            this.greenSize = greenSize;
            this.blueSize = blueSize;
            this.alphaSize = alphaSize;
            this.depthSize = depthSize;
            this.stencilSize = stencilSize;
            this.value = new int[1];
        }

        /**
         * Returns the attribute, or defaultValue if the query fails, so a failed depth query
         * counts as 0. Each result is read out of the shared buffer before the next call
         * overwrites it.
         */
        private final int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attrib, int defaultValue) {
            return egl.eglGetConfigAttrib(display, config, attrib, this.value) ? this.value[0] : defaultValue;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            EGLConfig bestConfig = null;
            // Starting at 1000 means a config wins only with a distance below 1000. If no config
            // passes the depth and stencil check, null is returned and the caller throws.
            int bestDistance = 1000;
            int eglConfigPosition = 0;
            for (int configCount = configs.length; eglConfigPosition < configCount; ++eglConfigPosition) {
                EGLConfig currentConfig = configs[eglConfigPosition];
                int depth = this.findConfigAttrib(egl, display, currentConfig, EGL10.EGL_DEPTH_SIZE, 0);
                int stencil = this.findConfigAttrib(egl, display, currentConfig, EGL10.EGL_STENCIL_SIZE, 0);
                // Configs short of the depth or stencil minimum are skipped before their colours
                // are read.
                if (depth >= this.depthSize && stencil >= this.stencilSize) {
                    int red = this.findConfigAttrib(egl, display, currentConfig, EGL10.EGL_RED_SIZE, 0);
                    int green = this.findConfigAttrib(egl, display, currentConfig, EGL10.EGL_GREEN_SIZE, 0);
                    int blue = this.findConfigAttrib(egl, display, currentConfig, EGL10.EGL_BLUE_SIZE, 0);
                    int alpha = this.findConfigAttrib(egl, display, currentConfig, EGL10.EGL_ALPHA_SIZE, 0);
                    // Sum of absolute differences: with targets 5,6,5,0, a 5,6,5,0 config scores 0
                    // and an 8,8,8,8 config scores 3+2+3+8=16.
                    int distance = Math.abs(red - redSize) + Math.abs(green - greenSize) + Math.abs(blue - blueSize) + Math.abs(alpha - alphaSize);
                    // Strict less-than keeps the earliest config on ties.
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestConfig = currentConfig;
                    }
                }
            }

            return bestConfig;
        }
    }

    /**
     * Requests at least 4 bits per color channel, then prefers the config closest to RGB 565
     * with no alpha, with a 16 bit depth buffer if asked for.
     */
    public static final class Rgb565Chooser extends ComponentSizeChooser {

        public Rgb565Chooser(final boolean hasDepthBuffer) {
            // These 4-bit minimums go into the EGL attribute list, so EGL may also return 4-4-4
            // configs.
            super(4, 4, 4, 0, hasDepthBuffer ? 16 : 0, 0);

            // The setters run after super has built the attribute list, so they change only the
            // scoring target, not which configs EGL returns.
            setRedSize(5);
            setGreenSize(6);
            setBlueSize(5);
        }
    }
}
