/*
 * Converts one face landmark from an ML landmark list into a pose with identity rotation and
 * stores it in a caller-owned map keyed by the landmark's ordinal.
 */
package com.huawei.hms.scene.sdk.ar;

import com.huawei.hms.mlsdk.common.MLPosition;
import com.huawei.hms.scene.common.base.ar.FaceLandmark;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.HashMap;
import java.util.List;

public class LandmarkPoseMapper {
    /**
     * Puts the pose of the given landmark, taken from the ML landmark list, into the map under the landmark's ordinal.
     *
     */
    public static void putLandmarkPose(List<MLPosition> mlLandmarkList,
        HashMap<Integer, SKPose> skLandmarkMaps, FaceLandmark landmarkName) {
        MLPosition posRet = null;
        // Fixed list positions: 0 right eye, 1 left eye, 2 nose tip, 3 right mouth side, 4 left
        // mouth side, so the five listed cases need at least five entries.
        switch (landmarkName) {
            case TIP_OF_NOSE:
                posRet = mlLandmarkList.get(2);
                break;
            case RIGHT_EYE:
                posRet = mlLandmarkList.get(0);
                break;
            case LEFT_EYE:
                posRet = mlLandmarkList.get(1);
                break;
            case RIGHT_SIDE_OF_MOUTH:
                posRet = mlLandmarkList.get(3);
                break;
            case LEFT_SIDE_OF_MOUTH:
                posRet = mlLandmarkList.get(4);
                break;
            default:
                break;
        }
        // Any other landmark leaves posRet null, and a null pose is still stored under its
        // ordinal.
        SKPose pose = posRet == null ? null : new SKPose(new Vector3(posRet.getX(), posRet.getY(), posRet.getZ()),
            Quaternion.IDENTITY);
        skLandmarkMaps.put(landmarkName.ordinal(), pose);
    }
}
