/*
 * Base of the GL ES 2.0 filters: builds a shader program from two raw resources and draws a
 * texture onto a full-viewport quad. The constructor fills the vertex and texture-coordinate
 * buffers, compiles the program, and caches attribute and uniform locations. It then calls onInit
 * so subclasses can replace the coordinates. Width and height start at 0 until setSize is called,
 * and all GL calls need a current GL context on the calling thread.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.camera.GlHelper;

public abstract class BaseFilter {
    public int width;
    public int height;
    public int vertexRes;
    public int fragmentRes;
    public int programId;

    public int positionLocation;
    public int coordLocation;
    public int matrixLocation;
    public int samplerLocation;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;

    public BaseFilter(Context context, int vertexRes, int fragmentRes) {
        this.vertexRes = vertexRes;
        this.fragmentRes = fragmentRes;
        // 32 bytes hold 8 floats, an x and a y for each of 4 vertices. Native byte order lets GL
        // read the direct buffer as floats.
        this.vertexBuffer = ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.clear();
        // The order bottom-left, bottom-right, top-left, top-right forms two triangles as a strip.
        vertexBuffer.put(new float[]{
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f, 1f
        });
        this.textureBuffer = ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.clear();
        // Texture v runs from 1 at the bottom to 0 at the top, which flips the image vertically
        // relative to clip space.
        textureBuffer.put(new float[]{
                0f, 1f,
                1f, 1f,
                0f, 0f,
                1f, 0f
        });
        initProgram(context);
        // onInit runs inside this constructor, before subclass field initializers and constructor
        // bodies have run.
        onInit();
    }

    public void onInit() {
    }

    public void initProgram(Context context) {
        String vertexSource = GlHelper.readRawText(context, vertexRes);
        String fragmentSource = GlHelper.readRawText(context, fragmentRes);
        programId = GlHelper.createProgram(vertexSource, fragmentSource);
        positionLocation = GLES20.glGetAttribLocation(programId, "vPosition");
        coordLocation = GLES20.glGetAttribLocation(programId, "vCoord");
        matrixLocation = GLES20.glGetUniformLocation(programId, "vMatrix");
        samplerLocation = GLES20.glGetUniformLocation(programId, "vTexture");
    }

    public int drawTexture(int texture) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(programId);
        // Rewinding is needed because put left the position at the end, and GL reads from the
        // buffer's current position.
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
        return texture;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void release() {
        GLES20.glDeleteProgram(programId);
    }
}
