/*
 * onSurfaceCreated builds an external texture on the GL thread, wraps it in a SurfaceTexture and
 * Surface, and gives that Surface to the player. The texture's frame listener then sets
 * frameAvailable, and onDrawFrame latches the newest frame and draws it. The size setters run on
 * other threads and share one monitor with the listener and the draw, so each draw reads a
 * consistent snapshot. onSurfaceCreated must run before onDrawFrame, which uses the texture,
 * program and handles it sets.
 */
package com.lanvitra.aerial;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the player's video frames onto the wallpaper: the player renders into a SurfaceTexture
 * and each frame is drawn as a quad scaled so the video keeps its aspect inside the surface.
 */
public final class WallpaperRenderer implements GLSurfaceView.Renderer {

    /**
     * Positions are scaled by uScale around the centre. Texture coordinates come from the same
     * corners mapped from -1..1 to 0..1, so (-1,-1) gives (0,0) and (1,1) gives (1,1), and then
     * pass through uTexMatrix.
     */
    private static final String VERTEX_SHADER = ""
            + "uniform vec2 uScale;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec2 aPosition;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = vec4(aPosition * uScale, 0.0, 1.0);\n"
            + "    vTexCoord = (uTexMatrix * vec4((aPosition + 1.0) * 0.5, 0.0, 1.0)).xy;\n"
            + "}\n";

    /**
     * Frames from a SurfaceTexture can only be sampled through samplerExternalOES, which needs
     * this extension directive.
     */
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    /**
     * A full-screen quad as a triangle strip.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final SimpleExoPlayer player;
    /**
     * Direct and in native byte order so GL can read the vertices from it; the 8 floats take 32
     * bytes.
     */
    private final FloatBuffer quad;
    /**
     * Identity in column-major order until the first frame is latched; after that it holds the
     * transform of the last latched frame.
     */
    private final float[] texMatrix = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    // Written from the engine thread and the frame listener, read on the GL thread: guarded by this.
    private boolean frameAvailable;
    /**
     * Sizes stay 0 until their setter runs, and onDrawFrame then draws the quad unscaled.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoWidth;
    private int videoHeight;

    // Used on the GL thread only.
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int textureId;
    private int program;
    private int positionHandle;
    private int scaleHandle;
    private int texMatrixHandle;

    /**
     * The context is not needed for drawing; it is taken to match the caller.
     */
    public WallpaperRenderer(SimpleExoPlayer player, Context context) {
        this.player = player;
        this.quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is reset to 0 for glVertexAttribPointer to
        // start at the first vertex.
        this.quad.put(QUAD).position(0);
    }

    public final synchronized void setSurfaceSize(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    public final synchronized void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // External textures allow only NEAREST or LINEAR filtering without mipmaps and only
        // CLAMP_TO_EDGE wrapping, which these four calls set.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // A new context means a new texture: the player is moved to a new surface and the old
        // one (from a lost context) is released after the switch.
        SurfaceTexture oldTexture = surfaceTexture;
        Surface oldSurface = surface;
        // Tied to the texture name just generated in the current context, so updateTexImage must
        // run on this GL thread.
        surfaceTexture = new SurfaceTexture(textureId);
        // The listener can be called on any thread, so the flag is set under the renderer's
        // monitor.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                synchronized (WallpaperRenderer.this) {
                    frameAvailable = true;
                }
            }
        });
        surface = new Surface(surfaceTexture);
        player.setVideoSurface(surface);
        // surface and surfaceTexture are always assigned together, so oldSurface is non-null
        // whenever oldTexture is. Both are null the first time.
        if (oldTexture != null) {
            oldSurface.release();
            oldTexture.release();
        }

        // The program is rebuilt for each new context. The handles are looked up by the names in
        // the shader sources and are -1 if a name is not active.
        program = createProgram();
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        scaleHandle = GLES20.glGetUniformLocation(program, "uScale");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only the viewport follows the new size; the scale uses the values given to
        // setSurfaceSize.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        boolean updateTexture;
        float scaleX = 1f;
        float scaleY = 1f;
        // Reading and clearing the flag in one locked step means a frame that arrives just
        // afterwards still sets it for the next draw.
        synchronized (this) {
            updateTexture = frameAvailable;
            frameAvailable = false;
            if (surfaceWidth > 0 && surfaceHeight > 0 && videoWidth > 0 && videoHeight > 0) {
                // Video pixels map one to one onto surface pixels. A 1920x1080 video on a
                // 1080x1920 surface gives scaleX 1.78 and scaleY 0.5625, so the quad runs past the
                // left and right edges and covers the middle 56% of the height.
                scaleX = (float) videoWidth / surfaceWidth;
                scaleY = (float) videoHeight / surfaceHeight;
            }
        }
        // Without a new frame, the texture keeps its last image and texMatrix keeps its last
        // transform.
        if (updateTexture) {
            surfaceTexture.updateTexImage();
            // Read after updateTexImage because the matrix belongs to the frame just latched.
            surfaceTexture.getTransformMatrix(texMatrix);
        }

        // Leaves black wherever the scaled quad does not reach.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform2f(scaleHandle, scaleX, scaleY);
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, quad);
        // Four vertices in strip order give the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
    }

    private static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The log is read before the program is deleted, because it is gone afterwards.
        if (status[0] == GLES20.GL_FALSE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("Could not link program: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == GLES20.GL_FALSE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Could not compile shader: " + log);
        }
        return shader;
    }
}
