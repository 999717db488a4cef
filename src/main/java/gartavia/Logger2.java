package gartavia;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.huawei.hiar.ARFrame;
import com.lib.hwar.R;
import com.lib.hwar.layerrender.ArGeometryUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the still camera mask (the last frame, kept while the session is paused) over the whole
 * view; a new camera frame drops it.
 */
public class Logger2 {
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] QUAD_TEXCOORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final int[] texture = new int[1];
    private int program;
    private FloatBuffer vertices;
    private FloatBuffer texCoords;

    public void initOnGlThread(Context context) {
        program = ArGeometryUtils.createProgramFromRaw(context, R.raw.vertex_shader_base, R.raw.fragment_shader);
        GLES20.glGenTextures(1, texture, 0);
        vertices = toBuffer(QUAD);
        texCoords = toBuffer(QUAD_TEXCOORDS);
    }

    public void setMaskBitmap(Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glUseProgram(program);
        ArGeometryUtils.bindTextureAttributes(program, GLES20.GL_TEXTURE_2D, texture[0], vertices, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * The live camera frame is drawn by the background renderer, so there is no mask to keep.
     */
    public void updateFrame(ARFrame frame) {
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
