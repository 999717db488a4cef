package com.huawei.hms.scene.sdk.ar;

import android.opengl.Matrix;

import com.huawei.hiar.ARFace;
import com.huawei.hiar.ARPose;
import com.huawei.hms.scene.common.base.ar.FaceLandmark;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;

/**
 * Help to get face attached pose.
 *
 */
public class FacePoseUtil {
    private static final Logger logger = Logger.withTag("ArFoundation");

    /**
     * Defines mapping relationship between landmarks and vertex indices.
     */
    private static final HashMap<FaceLandmark, Integer> landmarkIndices = new HashMap<FaceLandmark, Integer>() {
        {
            put(FaceLandmark.LEFT_EYE, 219);
            put(FaceLandmark.LEFT_SIDE_OF_MOUTH, 1323);
            put(FaceLandmark.TIP_OF_NOSE, 29);
            put(FaceLandmark.RIGHT_EYE, 79);
            put(FaceLandmark.RIGHT_SIDE_OF_MOUTH, 3298);
        }
    };

    /**
     * Maps a face-local point to world space by applying the pose matrix with w = 1, so
     * translation is included, then drops w. With identity rotation and translation (1, 0, 0), the
     * point (0, 2, 0) becomes (1, 2, 0).
     */
    private static float[] toWorldPosition(float[] relativePos, ARPose pose) {
        float[] matrix = new float[16];
        pose.toMatrix(matrix, 0);
        float[] out = new float[4];
        float[] cvt = new float[] { relativePos[0], relativePos[1], relativePos[2], 1.0F };
        Matrix.multiplyMV(out, 0, matrix, 0, cvt, 0);
        return new float[] { out[0], out[1], out[2] };
    }

    private static boolean hasVertex(ARFace arFace, int index) {
        if (arFace == null) {
            return false;
        } else {
            // Vertices are packed as flat x, y, z triples, so the vertex count is the array length
            // / 3. With 9 floats there are 3 vertices, and indices 0 to 2 pass.
            return arFace.getFaceGeometry().getVertices().array().length / 3 > index;
        }
    }

    /**
     * Get default face pose, the average pose of vertices 2065 and 2123.
     *
     * @param arFace face
     * @return pose
     */
    public static SKPose getDefaultFacePose(ARFace arFace) {
        return getAveragePose(arFace, 2065, 2123);
    }

    /**
     * Get landmark indices.
     *
     * @return a copy of the landmark to vertex index map
     */
    public static HashMap<FaceLandmark, Integer> getLandmarkIndices() {
        // Returns a copy so that callers cannot change the shared static map.
        return new HashMap<>(landmarkIndices);
    }

    /**
     * Get the pose of one vertex from the face mesh vertex list.
     *
     * @param arFace face
     * @param index  vertex index
     * @return pose
     */
    public static SKPose getVertexPose(ARFace arFace, int index) {
        // Index 0 returns null instead of a pose, so callers must handle null.
        if (index == 0) {
            logger.debug("getTransformPositionNum: Not supported in Ar Engine!");
            return null;
        } else {
            float[] vertices = arFace.getFaceGeometry().getVertices().array();
            if (hasVertex(arFace, index)) {
                float[] pos = new float[3];
                pos[0] = vertices[index * 3];
                pos[1] = vertices[index * 3 + 1];
                pos[2] = vertices[index * 3 + 2];
                ARPose arPose = arFace.getPose();
                float[] worldPos = toWorldPosition(pos, arPose);
                return new SKPose(new Vector3(worldPos[0], worldPos[1], worldPos[2]),
                    new Quaternion(arPose.qw(), arPose.qx(), arPose.qy(), arPose.qz()));
            }
            // An index past the last vertex gives the origin with identity rotation, not null.
            return new SKPose(Vector3.ZERO, Quaternion.IDENTITY);
        }
    }

    /**
     * Get the average pose of vertices 219 and 79.
     *
     * @param arFace face
     * @return pose
     */
    public static SKPose getEyeCenterPose(ARFace arFace) {
        return getAveragePose(arFace, 219, 79);
    }

    /**
     * Get average pose of two indexed vertices in the list.
     *
     * @param arFace      face
     * @param startVertex start vertex index
     * @param endVertex   end vertex index
     * @return pose
     */
    private static SKPose getAveragePose(ARFace arFace, int startVertex, int endVertex) {
        ARPose arPose = arFace.getPose();
        float[] pos = new float[3];
        if (hasVertex(arFace, startVertex) && hasVertex(arFace, endVertex)) {
            float[] vertices = arFace.getFaceGeometry().getVertices().array();
            // Midpoint in face-local coordinates: x values 0.02 and 0.04 give 0.03. If either
            // vertex is missing, pos stays all zeros and the result is the face pose's own
            // position.
            pos[0] = (vertices[startVertex * 3] + vertices[endVertex * 3]) / 2.0F;
            pos[1] = (vertices[startVertex * 3 + 1] + vertices[endVertex * 3 + 1]) / 2.0F;
            pos[2] = (vertices[startVertex * 3 + 2] + vertices[endVertex * 3 + 2]) / 2.0F;
        }
        float[] worldPos = toWorldPosition(pos, arPose);
        // Rotation always comes from the face pose, never from the vertices.
        return new SKPose(new Vector3(worldPos[0], worldPos[1], worldPos[2]),
            new Quaternion(arPose.qw(), arPose.qx(), arPose.qy(), arPose.qz()));
    }
}
