/*
 * Renders a camera frame from an external OES texture into the framebuffer, applying a per-frame
 * transform matrix, and returns the framebuffer texture for later filters.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.lib.openglrecorder.R;

public class CameraFilter extends FramebufferFilter {
    public float[] transformMatrix;

    public CameraFilter(Context context) {
        super(context, R.raw.camera_vertex, R.raw.camera_frag);
    }

    @Override
    public void onInit() {
        // Replaces the coordinates set by FramebufferFilter.onInit with the vertically flipped
        // ones that BaseFilter started with.
        textureBuffer.clear();
        textureBuffer.put(new float[]{
                0f, 1f,
                1f, 1f,
                0f, 0f,
                1f, 0f
        });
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
        // transformMatrix must be set through setTransformMatrix before the first draw. It is read
        // as 16 column-major floats from offset 0.
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // A camera texture is bound to the external OES target, so it is unbound from that same
        // target afterwards.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(samplerLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return textureIds[0];
    }

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }
}
