/*
 * Adds an offscreen target to a filter. setSize creates a framebuffer with one RGBA texture of the
 * new size attached, and subclasses draw into it and return that texture. Resizing deletes the
 * previous pair first, and release frees both along with the program.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES20;

import app.camera.GlHelper;

public class FramebufferFilter extends BaseFilter {
    public int[] framebufferIds;
    public int[] textureIds;

    public FramebufferFilter(Context context, int vertexRes, int fragmentRes) {
        super(context, vertexRes, fragmentRes);
    }

    @Override
    public void onInit() {
        textureBuffer.clear();
        // Unflipped coordinates, since rendering into a texture keeps GL's bottom-up row order.
        textureBuffer.put(new float[]{
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f
        });
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        if (framebufferIds != null) {
            releaseFramebuffer();
        }
        framebufferIds = new int[1];
        GLES20.glGenFramebuffers(framebufferIds.length, framebufferIds, 0);
        textureIds = new int[1];
        GlHelper.createTextures(textureIds);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // A null pixel pointer allocates width x height storage without uploading any data.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureIds[0], 0);
        // Unbinding both leaves later draws going to the default framebuffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void releaseFramebuffer() {
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            framebufferIds = null;
        }
    }

    @Override
    public void release() {
        super.release();
        releaseFramebuffer();
    }
}
