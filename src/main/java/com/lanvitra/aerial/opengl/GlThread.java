/*
 * Runs a GL renderer on its own thread against a surface handed in from outside. Callers on other
 * threads change the shared state under lock (surface, size, pause, render mode, exit) and notify.
 * renderLoop waits until readyToDraw holds, copies and clears that state, then builds EGL through
 * EglHelper and draws one frame outside the lock. Until start() runs, the thread is not alive, so
 * surfaceDestroyed and requestExitAndWait return without waiting. An error stops drawing until a
 * new surface arrives.
 */
package com.lanvitra.aerial.opengl;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * A render loop in the style of GLSurfaceView's thread, for a surface it does not own (the
 * wallpaper's). It waits while paused, without a surface or, in RENDERMODE_WHEN_DIRTY, without a
 * render request. EGL is only set up once it may draw, so nothing touches EGL without a surface.
 */
public final class GlThread extends Thread {

    /**
     * Monitor for every guarded field below; each setter notifies it to wake the waiting loop, and
     * surfaceDestroyed waits on it too.
     */
    private final Object lock = new Object();
    private final GLSurfaceView.Renderer renderer;
    private final GLSurfaceView.EGLConfigChooser configChooser;
    private final GLSurfaceView.EGLContextFactory contextFactory;
    private final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
    private final GLSurfaceView.GLWrapper glWrapper;
    private final EglHelper eglHelper = new EglHelper();

    // Guarded by lock.
    private SurfaceHolder holder;
    private boolean hasSurface;
    private boolean newSurface;
    /**
     * Set by the loop once hasSurface is false and it holds no window surface; surfaceDestroyed
     * waits for it.
     */
    private boolean surfaceReleased;
    private boolean paused;
    private boolean exit;
    /**
     * Set after any EGL or renderer error; only surfaceCreated clears it.
     */
    private boolean failed;
    /**
     * Both start true, so the first frame draws and calls onSurfaceChanged even in
     * RENDERMODE_WHEN_DIRTY.
     */
    private boolean renderRequested = true;
    private boolean sizeChanged = true;
    /**
     * Width and height start at 0, which keeps readyToDraw false until onWindowResize gives a
     * positive size.
     */
    private int width;
    private int height;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    public GlThread(GLSurfaceView.Renderer renderer, GLSurfaceView.EGLConfigChooser configChooser,
                    GLSurfaceView.EGLContextFactory contextFactory,
                    GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory, GLSurfaceView.GLWrapper glWrapper) {
        super("GlThread");
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.glWrapper = glWrapper;
    }

    public final int getRenderMode() {
        synchronized (lock) {
            return renderMode;
        }
    }

    public final void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            // Wakes a loop waiting in RENDERMODE_WHEN_DIRTY, so switching to
            // RENDERMODE_CONTINUOUSLY starts drawing at once.
            lock.notifyAll();
        }
    }

    public final void onWindowResize(int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            // sizeChanged makes the next frame call onSurfaceChanged; renderRequested makes that
            // frame draw even in RENDERMODE_WHEN_DIRTY.
            sizeChanged = true;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            this.holder = holder;
            hasSurface = true;
            // newSurface makes the loop drop any window surface it still holds and build one on
            // this holder, keeping the context.
            newSurface = true;
            // A new surface gets a new try after an EGL failure.
            failed = false;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    /**
     * Like GLSurfaceView's, blocks until the loop has let go of the surface, or has ended.
     */
    public final void surfaceDestroyed() {
        synchronized (lock) {
            hasSurface = false;
            // Reset first, so the wait below only ends on a release that comes after this call.
            surfaceReleased = false;
            lock.notifyAll();
            // isAlive lets this return when the thread never started or has ended; run's finally
            // also sets surfaceReleased.
            while (!surfaceReleased && isAlive()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the method returns without waiting for
                    // the release.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public final void onPause() {
        synchronized (lock) {
            // While paused, the loop releases the surface, the context and the display.
            paused = true;
            lock.notifyAll();
        }
    }

    public final void onResume() {
        synchronized (lock) {
            paused = false;
            // Forces one frame after resume in RENDERMODE_WHEN_DIRTY; the pause dropped the
            // context, so that frame rebuilds it and calls onSurfaceCreated again.
            renderRequested = true;
            lock.notifyAll();
        }
    }

    /**
     * Asks the loop to end and blocks until the thread has released EGL and finished.
     */
    public final void requestExitAndWait() {
        synchronized (lock) {
            exit = true;
            lock.notifyAll();
        }
        try {
            // join returns at once if the thread never started; if this thread is interrupted, the
            // flag is restored and it returns before the GL thread ends.
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            renderLoop();
        } catch (InterruptedException e) {
            timber.log.Timber.e(e);
        } finally {
            // Runs however the loop ends, so EGL is always released and a caller blocked in
            // surfaceDestroyed is let go.
            eglHelper.release(false);
            synchronized (lock) {
                surfaceReleased = true;
                lock.notifyAll();
            }
        }
    }

    private boolean readyToDraw() {
        // Example: surface present, size 1080×1920, RENDERMODE_WHEN_DIRTY; a drawn frame clears
        // renderRequested, so the loop waits until a resize, a new surface or a resume asks again.
        return !exit && !paused && hasSurface && !failed && width > 0 && height > 0
                && (renderRequested || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    private void renderLoop() throws InterruptedException {
        // Declared outside the loop so later frames keep the GL from the last createSurface while
        // that surface is kept.
        GL10 gl = null;
        while (true) {
            SurfaceHolder surfaceHolder;
            boolean recreateSurface;
            boolean changed;
            int surfaceWidth;
            int surfaceHeight;
            synchronized (lock) {
                while (!readyToDraw()) {
                    // readyToDraw is false whenever exit is set, so exit is always seen here, even
                    // while paused or without a surface.
                    if (exit) {
                        return;
                    }
                    // Pausing drops the context too; losing the surface keeps it.
                    if (paused || !hasSurface) {
                        eglHelper.release(!paused);
                    }
                    surfaceReleased = !hasSurface;
                    lock.notifyAll();
                    lock.wait();
                }
                // State is copied and the one-shot flags are cleared under lock; drawing then runs
                // unlocked, so callers are not held up by a frame. A request made during the frame
                // sets the flags again and causes another pass.
                surfaceHolder = holder;
                recreateSurface = newSurface;
                changed = sizeChanged;
                surfaceWidth = width;
                surfaceHeight = height;
                newSurface = false;
                sizeChanged = false;
                renderRequested = false;
            }

            try {
                // The context is null on the first frame and after a pause, an error or a lost
                // context; each case rebuilds the display and the context.
                boolean newContext = eglHelper.context == null;
                if (newContext) {
                    eglHelper.start();
                }
                if (recreateSurface) {
                    // Keeps the context but drops the window surface made for the previous holder.
                    eglHelper.release(true);
                }
                if (eglHelper.surface == null) {
                    gl = eglHelper.createSurface(surfaceHolder);
                    // A fresh surface always gets onSurfaceChanged, even when the size is the
                    // same.
                    changed = true;
                }
                if (newContext) {
                    // Called after createSurface because it needs the new context to be current; a
                    // new context starts with no GL objects.
                    renderer.onSurfaceCreated(gl, eglHelper.config);
                }
                if (changed) {
                    renderer.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
                }
                renderer.onDrawFrame(gl);
                if (!eglHelper.egl.eglSwapBuffers(eglHelper.display, eglHelper.surface)) {
                    int error = eglHelper.egl.eglGetError();
                    if (error != EGL11.EGL_CONTEXT_LOST) {
                        throw new IllegalStateException("eglSwapBuffers failed: 0x" + Integer.toHexString(error));
                    }
                    // The next frame starts over with a new context.
                    eglHelper.release(false);
                }
            } catch (RuntimeException e) {
                timber.log.Timber.e(e, "Stopped drawing after an EGL error");
                synchronized (lock) {
                    // failed keeps readyToDraw false, so the loop waits instead of failing again
                    // on every frame.
                    failed = true;
                }
                eglHelper.release(false);
            }
        }
    }

    /**
     * Holds the EGL objects of this thread; used on this thread only.
     */
    private final class EglHelper {
        EGL10 egl;
        EGLDisplay display;
        EGLConfig config;
        EGLContext context;
        EGLSurface surface;

        void start() {
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The int[2] receives the EGL major and minor version.
            if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
                throw new IllegalStateException("eglInitialize failed: 0x" + Integer.toHexString(egl.eglGetError()));
            }
            config = configChooser.chooseConfig(egl, display);
            context = contextFactory.createContext(egl, display, config);
            // On this failure the display stays initialized; the loop's catch then calls
            // release(false), which terminates it.
            if (context == null || context == EGL10.EGL_NO_CONTEXT) {
                context = null;
                throw new IllegalStateException("eglCreateContext failed: 0x" + Integer.toHexString(egl.eglGetError()));
            }
        }

        GL10 createSurface(SurfaceHolder surfaceHolder) {
            surface = surfaceFactory.createWindowSurface(egl, display, config, surfaceHolder);
            if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                surface = null;
                throw new IllegalStateException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(egl.eglGetError()));
            }
            // On failure, surface is already set, so the release that follows still destroys it.
            if (!egl.eglMakeCurrent(display, surface, surface, context)) {
                throw new IllegalStateException("eglMakeCurrent failed: 0x" + Integer.toHexString(egl.eglGetError()));
            }
            GL gl = context.getGL();
            // With no glWrapper, the context's own GL is returned.
            return (GL10) (glWrapper != null ? glWrapper.wrap(gl) : gl);
        }

        /**
         * Destroys the window surface and, unless keepContext, the context and display. Each
         * reference is cleared before it is destroyed, so a failure is never retried.
         */
        void release(boolean keepContext) {
            try {
                // Before start has run, surface, context and display are all null, so egl is never
                // read.
                if (surface != null) {
                    EGLSurface oldSurface = surface;
                    surface = null;
                    // Unbinds the context before the surface is destroyed, so nothing current
                    // still refers to it.
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    surfaceFactory.destroySurface(egl, display, oldSurface);
                }
                if (!keepContext && context != null) {
                    EGLContext oldContext = context;
                    context = null;
                    contextFactory.destroyContext(egl, display, oldContext);
                }
                // The display is terminated after the context, because destroying the context
                // needs it.
                if (!keepContext && display != null) {
                    EGLDisplay oldDisplay = display;
                    display = null;
                    egl.eglTerminate(oldDisplay);
                }
            } catch (RuntimeException e) {
                timber.log.Timber.e(e, "Releasing EGL failed");
            }
        }
    }
}
