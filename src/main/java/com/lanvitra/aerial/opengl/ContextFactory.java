/*
 * Gives GLSurfaceView an OpenGL ES 2 context for the chosen config and destroys it on request,
 * with no state kept between the two calls.
 */
package com.lanvitra.aerial.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates OpenGL ES 2 contexts and destroys them
 */
public final class ContextFactory implements GLSurfaceView.EGLContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 12440;
    /**
     * Asks for client version 2; EGL_NONE ends the list.
     */
    private static final int[] ATTRIBUTE_LIST = new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        // EGL_NO_CONTEXT means the new context shares no objects with another context.
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, ATTRIBUTE_LIST);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext eglContext) {
        egl.eglDestroyContext(display, eglContext);
    }
}
