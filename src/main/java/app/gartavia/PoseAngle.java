package app.gartavia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPose;
import com.huawei.hiar.ARTrackable;
import com.lib.hwar.layerrender.ArGeometryUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Draws tracked planes as their polygons covered by a grid texture, and tells on which side of a
 * plane the camera is.
 */
public class PoseAngle {
    private static final String VERTEX_SHADER = "uniform mat4 uMvp;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMvp * vec4(aPosition.x, 0.0, aPosition.y, 1.0);\n"
            + "    vTextureCoord = aTextureCoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform float uAlpha;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(uTexture, vTextureCoord);\n"
            + "    gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
            + "}\n";
    // One grid cell of the texture covers this many metres.
    private static final float TEXTURE_METRES = 0.25f;

    private final int[] texture = new int[1];
    private final List<ARPlane> addedPlanes = new ArrayList<>();
    private int program;

    public void loadTexture(Context context, String textureName) throws IOException {
        Bitmap bitmap;
        try (InputStream stream = context.getAssets().open(textureName)) {
            bitmap = BitmapFactory.decodeStream(stream);
        }
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        program = ArGeometryUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Marks a plane as picked; picked planes are drawn opaque, the others half transparent.
     */
    public void addPlane(ARPlane plane) {
        if (!addedPlanes.contains(plane)) {
            addedPlanes.add(plane);
        }
    }

    public void updatePlanes(Collection<ARPlane> planes, ARPose cameraPose, float[] projection, boolean depthTest) {
        float[] cameraMatrix = new float[16];
        cameraPose.toMatrix(cameraMatrix, 0);
        float[] view = new float[16];
        Matrix.invertM(view, 0, cameraMatrix, 0);
        float[] viewProjection = new float[16];
        Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        if (depthTest) {
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        } else {
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        }
        for (ARPlane plane : planes) {
            if (plane.getTrackingState() != ARTrackable.TrackingState.TRACKING || plane.getSubsumedBy() != null) {
                continue;
            }
            FloatBuffer polygon = plane.getPlanePolygon();
            int count = polygon.limit() / 2;
            FloatBuffer vertices = ByteBuffer.allocateDirect(count * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            FloatBuffer texCoords = ByteBuffer.allocateDirect(count * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            for (int i = 0; i < count * 2; i++) {
                float value = polygon.get(i);
                vertices.put(value);
                texCoords.put(value / TEXTURE_METRES);
            }
            vertices.position(0);
            texCoords.position(0);
            float[] model = new float[16];
            plane.getCenterPose().toMatrix(model, 0);
            float[] mvp = new float[16];
            Matrix.multiplyMM(mvp, 0, viewProjection, 0, model, 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvp, 0);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAlpha"), addedPlanes.contains(plane) ? 1f : 0.5f);
            ArGeometryUtils.bindTextureAttributes(program, GLES20.GL_TEXTURE_2D, texture[0], vertices, texCoords);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, count);
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Sine of the angle at which the camera looks down on the plane through the hit: positive when
     * the camera is on the side the plane faces, negative behind it.
     */
    public static float angleBetween(ARPose hitPose, ARPose cameraPose) {
        float[] normal = new float[3];
        hitPose.getTransformedAxis(1, 1.0f, normal, 0);
        float dx = cameraPose.tx() - hitPose.tx();
        float dy = cameraPose.ty() - hitPose.ty();
        float dz = cameraPose.tz() - hitPose.tz();
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length == 0f) {
            return 0f;
        }
        return (dx * normal[0] + dy * normal[1] + dz * normal[2]) / length;
    }
}
