package app.camera;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.render.PlainFilter;

/**
 * Draws the recorder's frames into the video encoder's input surface: an EGL context shared with the
 * preview's, a window surface on the encoder's surface, and a plain filter that copies each texture.
 */
public class VideoFrameWriter {
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final EGLDisplay display;
    private final EGLContext context;
    private final EGLSurface surface;
    private final PlainFilter filter;

    public VideoFrameWriter(Context appContext, int width, int height, Surface inputSurface, EGLContext shared) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        context = EGL14.eglCreateContext(display, configs[0], shared,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        filter = new PlainFilter(appContext);
        filter.setSize(width, height);
    }

    /** Draws the texture and hands the frame to the encoder with its time stamp. */
    public void drawFrame(int texture, long timestampNs) {
        EGL14.eglMakeCurrent(display, surface, surface, context);
        filter.drawTexture(texture);
        EGLExt.eglPresentationTimeANDROID(display, surface, timestampNs);
        EGL14.eglSwapBuffers(display, surface);
    }

    public void release() {
        filter.release();
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
    }
}
