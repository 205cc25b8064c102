package com.lanvitra.aerial.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates a window surface, retrying every 10 ms until one is created, and destroys it
 */
public final class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {


    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface surface = null;

        // This returns only a non-null surface. There is no attempt limit, so the calling thread
        // blocks until creation succeeds.
        while (surface == null) {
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
