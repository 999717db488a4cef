/*
 * Draws an input texture into its own framebuffer, then blends a bitmap over it at a pixel offset,
 * and returns the framebuffer's texture. The bitmap is uploaded to a fresh texture on every draw,
 * and that texture is deleted right after. The filter owns the bitmap it holds: replacing it or
 * releasing the filter recycles the previous one.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.lib.openglrecorder.R;

import app.camera.GlHelper;

public class BitmapOverlayFilter extends FramebufferFilter {

    public Bitmap bitmap;
    public float offsetX;
    public float offsetY;

    public BitmapOverlayFilter(Context context) {
        super(context, R.raw.base_vertex, R.raw.base_frag);
    }

    public final void drawBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Treats the bitmap's colors as already multiplied by alpha, so fully transparent
            // pixels leave the frame underneath unchanged.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // The viewport alone places and sizes the overlay, because the quad fills it. The
            // bitmap lands at its own pixel size, measured from the bottom-left corner. For
            // example, a 100x50 bitmap at (20.7, 10) covers x 20..119 and y 10..59 after
            // truncation.
            GLES20.glViewport((int) offsetX, (int) offsetY, bitmap.getWidth(), bitmap.getHeight());
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
            GLES20.glUseProgram(programId);
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(coordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(coordLocation);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            int[] texture = new int[1];
            GlHelper.createTextures(texture);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glUniform1i(samplerLocation, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glDeleteTextures(1, texture, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public int drawTexture(int texture) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        GLES20.glUseProgram(programId);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(coordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(samplerLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        drawBitmap();
        // Returns the framebuffer's texture, not the input, so the next filter reads the
        // composited frame.
        return textureIds[0];
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    @Override
    public void release() {
        super.release();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public boolean hasBitmap() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * The offset is updated even when the same bitmap is passed again. A different bitmap recycles
     * the old one first, so the caller must not use the old bitmap afterwards.
     */
    public void setBitmap(Bitmap bitmap, float offsetX, float offsetY) {
        setOffset(offsetX, offsetY);
        if (this.bitmap == bitmap) {
            return;
        }
        recycleBitmap();
        this.bitmap = bitmap;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
