/*
 * Computes a bounding box for a scanned mesh through native code and levels its height with a
 * running average. ARCalMeshBound first detects a mesh change by comparing the vertex count with
 * the one stored by the previous call. It then has the native side strip planes from the mesh, fit
 * a 24-float box and report the plane height. Heights from up to five consecutive calls sit in a
 * static queue and are averaged. All state is static, so every caller shares one change counter
 * and one height history.
 */
package com.lib.hwar.xr.planeremove;

import android.util.Log;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class ARBoundGen {

    /**
     * Vertex count seen by the previous call; it starts at 0, so the first non-empty mesh counts
     * as changed.
     */
    private static int LastMeshVerticesCount = 0;

    private static BlockingDeque<Float> heightQueue = new LinkedBlockingDeque<>();

    private static final int MaxQueueSize = 5;

    private static boolean isARCalMeshBoundInit = false;

    private static String TAG = "ARBoundGen";
    private static String VERSION = "ARBoundGen Version: 1.0.13 2019-04-11 16:02:25";

    private static native float[] GetMeshVertices();

    private static native int[] GetMeshIndices();

    private static native int RemoveMeshPlane(float[] vertices, float[] vertNorm, int[] indices,
                                              float[] anchorParams, float tolerance,
                                              boolean meshChanged);

    private static native float GetPlaneHeight();

    private static native int GetGenBoundStatus();

    private static native int PickAndGetMeshBoundingBox(float[] in_plane_params,
                                                        float[] rotate_axis,
                                                        float[] trans_Loc, int AngToRot,
                                                        int NumberOfPickers, boolean addNewPoint,
                                                        boolean meshChanged);

    public static float[] ARCalMeshBound(float[] vertices, float[] vertNorm, int[] indices, float[] anchorParams,
                                         float[] rotate_axis, float[] trans_Loc, boolean meshChanged) {
        if (!isARCalMeshBoundInit) {
            Log.i(TAG, VERSION);
            isARCalMeshBoundInit = true;
        }

        long time1 = System.currentTimeMillis();
        // 1.获取上一次网格顶点数量
        int lastVerticesCount = LastMeshVerticesCount;

        // 2.获取当前网格顶点数量
        int currentMeshVerticesCount = vertices.length / 3;

        // 3.和上一次网格顶点数量做对比，确认网格是否有更改
        boolean is_mesh_change = false;
        // Vertices are packed as xyz, so 300 floats give 100 vertices. Only the count is compared,
        // so a mesh whose vertices moved but kept their count is reported unchanged.
        if (lastVerticesCount != currentMeshVerticesCount) {
            is_mesh_change = true;
            LastMeshVerticesCount = currentMeshVerticesCount;
            Log.i(TAG, "Mesh change!!!!");
        } else {
            is_mesh_change = false;
            Log.i(TAG, "Mesh not change!!!!");
        }

        // 4. 移除网格的平面数据
        int status = ARRemoveMeshPlane(vertices, vertNorm, indices, anchorParams, 0.02f, meshChanged);
        // A status of -1 from plane removal returns an empty array before any box is fitted or the
        // height history is touched.
        if (status == -1) {
            return new float[0];
        }

        // 5. 获取拟合的结果，失败时返回空数组
        float[] boundData = new float[24];
        // boundData receives the fitted box. is_mesh_change comes from the count comparison above,
        // while meshChanged is the caller's own flag, and both go to native code.
        int genBoundStatus = PickAndGetMeshBoundingBox(boundData, rotate_axis, trans_Loc, 90, 16, is_mesh_change, meshChanged);
        if (genBoundStatus == GlobalValueDef.GEN_BOUND_ERROR) {
            return new float[0];
        } else if (genBoundStatus == GlobalValueDef.GEN_BOUND_SUCCESS_NEW) {
            // A newly generated box restarts the history, so heights measured for the previous box
            // stay out of the average; a kept box keeps accumulating.
            heightQueue.clear();
        }


        float height = GetPlaneHeight();
        Log.i(TAG, "Get Plane Height: " + height);

        // Dropping the oldest entry once five are held makes the queue a sliding window over the
        // last five heights.
        if (heightQueue.size() >= MaxQueueSize) {
            heightQueue.remove();
        }

        heightQueue.add(height);

        Object[] heightArr = heightQueue.toArray();

        // The array is never empty here because a height was just added; for example, heights 1.0,
        // 1.2 and 1.1 average to 1.1.
        if (heightArr.length > 0) {
            float avgHeight = 0;
            for (Object objVar : heightArr) {
                avgHeight += Float.parseFloat(objVar.toString());
            }
            height = avgHeight / heightArr.length;
        }

        Log.i(TAG, "Average Plane Height: " + height);
        // i takes the values 1, 4, 7 and 10, the second value of each of the first four xyz
        // triples in the 24-float box. The other twenty values keep what native code wrote.
        for (int i = 1; i <= 10; i = i + 3) {
            // 6. 用平均高度覆盖包围盒各顶点的高度分量
            boundData[i] = height;
        }
        Log.i(TAG, "ARCalMeshBound, coss = " + (System.currentTimeMillis() - time1));
        return boundData;
    }

    private static int ARRemoveMeshPlane(float[] vertices,
                                         float[] vertNorm,
                                         int[] indices,
                                         float[] anchorParams,
                                         float tolerance, boolean meshChanged) {
        Log.i(TAG, "ARRemoveMeshPlane Start!!!!");
        return RemoveMeshPlane(vertices, vertNorm, indices, anchorParams, tolerance, meshChanged);
    }

    static {
        // Loads the native library when the class initializes, before any native method above can
        // run.
        System.loadLibrary("native-lib");
    }


}
