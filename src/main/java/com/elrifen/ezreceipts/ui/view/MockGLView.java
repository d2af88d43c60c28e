package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL surface used only to learn the device's largest texture size (GL_MAX_TEXTURE_SIZE), so an
 * image preview is never loaded larger than the GPU can show. The observer hears when the surface
 * exists; maxTextureSize is 0 until then.
 */
public class MockGLView extends GLSurfaceView {

    public interface GLSurfaceObserver {
        void onGLSurfaceCreated();
    }

    private volatile int maxTextureSize;
    private GLSurfaceObserver observer;

    public MockGLView(Context context) {
        this(context, null);
    }

    public MockGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                int[] size = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                maxTextureSize = size[0];
                GLSurfaceObserver o = observer;
                if (o != null) {
                    o.onGLSurfaceCreated();
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setGLSurfaceObserver(GLSurfaceObserver observer) {
        this.observer = observer;
    }

    public int getMaxTextureSize() {
        return maxTextureSize;
    }
}
