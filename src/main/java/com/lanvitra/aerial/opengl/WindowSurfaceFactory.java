package com.lanvitra.aerial.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates a window surface, retrying every 10 ms up to MAX_ATTEMPTS times, and destroys it
 */
public final class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    private static final int MAX_ATTEMPTS = 50;


    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface surface = null;

        // This returns null when every attempt fails or the thread is interrupted, so the calling
        // thread blocks for about half a second at most.
        int attempts = 0;
        while (surface == null && attempts++ < MAX_ATTEMPTS) {
            try {
                surface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
            } catch (Throwable throwable) {
                timber.log.Timber.e(throwable);
            } finally {
                // It sleeps only after a failed attempt, so a successful attempt returns without
                // delay.
                if (surface == null) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException interruptedException) {
                        timber.log.Timber.e(interruptedException);
                        Thread.currentThread().interrupt();
                        attempts = MAX_ATTEMPTS;
                    }
                }
            }
        }

        return surface;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface eglSurface) {
        egl.eglDestroySurface(display, eglSurface);
    }

}
