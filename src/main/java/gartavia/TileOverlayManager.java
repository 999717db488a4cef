package gartavia;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.huawei.hiar.ARPointCloud;
import com.lib.hwar.layerrender.ArGeometryUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the feature points of the current frame (x,y,z,confidence each) as dots.
 */
public class TileOverlayManager {
    private static final String VERTEX_SHADER = "uniform mat4 uMvp;\n"
            + "attribute vec4 aPosition;\n"
            + "void main() {\n"
            + "    gl_Position = uMvp * vec4(aPosition.xyz, 1.0);\n"
            + "    gl_PointSize = 8.0;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "void main() {\n"
            + "    gl_FragColor = vec4(0.12, 0.74, 0.82, 1.0);\n"
            + "}\n";

    private int program;
    private FloatBuffer points = FloatBuffer.allocate(0);

    public void initOnGlThread(Context context) {
        program = ArGeometryUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Copies the points, since the cloud is released after this call.
     */
    public void updatePoints(ARPointCloud pointCloud) {
        FloatBuffer source = pointCloud.getPoints();
        points = ByteBuffer.allocateDirect(source.limit() * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        points.put(source);
        points.position(0);
    }

    public void updateMatrices(float[] view, float[] projection) {
        float[] mvp = new float[16];
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvp, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 4, GLES20.GL_FLOAT, false, 16, points);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, points.limit() / 4);
        GLES20.glDisableVertexAttribArray(position);
    }
}
