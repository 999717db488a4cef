package com.huawei.hms.scene.sdk.ar.common;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * MathUtil.
 *
 */
public class MathUtil {
    /**
     * Get xyz array.
     *
     * @param vector3 vector3
     * @return xyz array
     */
    public static float[] convertVector3ToXyzArray(Vector3 vector3) {
        return new float[] { vector3.x, vector3.y, vector3.z };
    }

    /**
     * Get xyzw array from quaternion.
     *
     * @param quaternion quaternion
     * @return xyzw array
     */
    public static float[] convertQuaternionToXyzwArray(Quaternion quaternion) {
        return new float[] { quaternion.x, quaternion.y, quaternion.z, quaternion.w };
    }

    /**
     * Get vector3 from xyz array.
     *
     * @param xyz xyz array
     * @return vector3
     */
    public static Vector3 convertXyzArrayToVector3(float[] xyz) {
        return new Vector3(xyz[0], xyz[1], xyz[2]);
    }

    /**
     * Get quaternion from xyzw array.
     *
     * @param xyzw xyzw array
     * @return quaternion
     */
    public static Quaternion convertXyzwArrayToQuaternion(float[] xyzw) {
        // The Quaternion constructor takes w first, so xyzw[3] leads. This reverses the x, y, z, w
        // order of convertQuaternionToXyzwArray.
        return new Quaternion(xyzw[3], xyzw[0], xyzw[1], xyzw[2]);
    }

    /**
     * Get matrix4 which is transposed by float array values.
     *
     * @param values float array values
     * @return matrix4 which is transposed
     */
    public static Matrix4 convertTransposedMatrixByArray(float[] values) {
        // Swaps rows and columns: values[1] lands at index 4 and values[4] at index 1, while the
        // diagonal 0, 5, 10, 15 stays in place.
        float[] val = new float[] { values[0], values[4], values[8], values[12], values[1], values[5], values[9],
            values[13], values[2], values[6], values[10], values[14], values[3], values[7], values[11], values[15] };
        return new Matrix4(val);
    }

    /**
     * Get quaternion which is flipped by another quaternion.
     *
     * @param q1 quaternion
     * @return quaternion which is flipped
     */
    public static Quaternion quaternionFlip(Quaternion q1) {
        float xx = q1.x * q1.x;
        float yy = q1.y * q1.y;
        float zz = q1.z * q1.z;
        float ww = q1.w * q1.w;
        float xy = q1.x * q1.y;
        float xz = q1.x * q1.z;
        float yz = q1.y * q1.z;
        float xw = q1.w * q1.x;
        float yw = q1.w * q1.y;
        float zw = q1.w * q1.z;
        // testValue is 2(yz + wx), the sine of pitch. Math.asin gives NaN outside [-1, 1], but
        // beyond ±0.999 the branch below replaces pitch anyway.
        float testValue = (yz + xw) * 2.0F;
        float pitch = (float) Math.asin(testValue);
        float yaw = -(float) Math.atan2((xz - yw) * -2.0F, ww - xx - yy + zz);
        float roll = -(float) Math.atan2((xy - zw) * -2.0F, ww - xx + yy - zz);
        // near the poles the Euler decomposition degenerates
        if (testValue < -0.999F || testValue > 0.999F) {
            // At the poles yaw and roll cannot be separated, so all of that turn goes into roll
            // and pitch is pinned to ±π/2.
            float sign = Math.signum(testValue);
            roll = -2.0F * sign * (float) Math.atan2(q1.y, q1.w);
            yaw = 0.0F;
            pitch = sign * 1.5707964F;
        }
        Quaternion x = new Quaternion(Vector3.RIGHT, pitch);
        Quaternion y = new Quaternion(Vector3.UP, yaw);
        Quaternion z = new Quaternion(Vector3.BACK, roll);
        // Quaternion products do not commute, so changing the z, x, y order changes the result.
        return Quaternion.multiply(Quaternion.multiply(z, x), y);
    }
}
