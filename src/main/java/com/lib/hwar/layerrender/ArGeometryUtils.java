/*
 * Static helpers for an AR measuring renderer. They compile and link OpenGL ES shader programs
 * from raw resources and do vector math on the graphics kit's 3D vectors, such as projections,
 * plane–segment crossings, quaternion rotation and nearest-point picking. They also turn measured
 * distances into localized length, area and volume text. Most formatters read the static
 * currentUnit, which setUnit writes: UNIT_METRIC "0" gives centimeter/meter text and "1" gives
 * inch-based text, and any other value, null included, makes those unit-dependent formatters log
 * and return empty strings. Corner lists of four or eight points are measured with distance,
 * rounded to whole units by parseIntSafe and then formatted, while the picking methods score
 * candidates as ScoredPoint lists and answer with the ruler renderer's PickResult.
 */
package com.lib.hwar.layerrender;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import androidx.annotation.RawRes;

import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPose;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXRadians;
import com.huawei.igraphicskit.IGFXVector3;
import com.huawei.igraphicskit.IGFXVector4;
import com.lib.hwar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.FloatBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import app.display.ArDisplayUtil;
import app.display.FileUtil;
import app.display.ListUtil;

/**
 * 对被测物体空间的计算提供工具方法
 */
public class ArGeometryUtils {
    public static final String LOG_TAG = "GraphicsKitUtils";
    /**
     * Limit on the cross-product length in quaternionFromVectors; at or below it the two vectors
     * count as parallel or opposite.
     */
    public static final float EPSILON = 1e-5f;
    /**
     * Meters-to-inches factor used by every inch branch, e.g. 0.5 m becomes 19.685 in.
     */
    public static final double INCHES_PER_METER = 39.37;

    public static final float NEGATIVE_ONE_F = -1f;
    public static final float ONE_F = 1f;
    public static final float TWO_F = 2f;
    /**
     * Also used as the numeric zero in sign tests and when building zero vectors.
     */
    public static final int ZERO_INDEX = 0;
    /**
     * Used both as the exponent 2 in Math.pow and as a factor of 2 in quaternionToEuler.
     */
    public static final int PAIR_SIZE = 2;


    /**
     * formatInchesFeet uses this as the floor on the inch value, so anything under one inch is
     * shown as 1.
     */
    public static final double MIN_LENGTH_M = 1.0;
    /**
     * formatVolume and getBoxDistances only accept lists with exactly this many corners.
     */
    public static final int BOX_CORNER_COUNT = 8;
    /**
     * Passed as the second format argument to the volume templates.
     */
    public static final int VOLUME_DIMS = 3;
    /**
     * Fallback result of parseIntSafe and the floor for the rectangle perimeter.
     */
    public static final int MIN_COUNT = 1;
    public static final String UNIT_METRIC = "0";
    public static final double CM_PER_M = 100.0;
    public static final String FORMAT_3_DECIMALS = "%.3f";
    public static final String FORMAT_2_DECIMALS = "%.2f";
    public static final String FORMAT_0_DECIMALS = "%.0f";
    public static final String FORMAT_INT = "%d";
    /**
     * formatVolume keeps cubic centimeters up to and including this value and switches to cubic
     * meters above it.
     */
    public static final int SQ_CM_LIMIT = 10000;
    /**
     * formatArea shows square centimeters below this value and square meters from it upward.
     */
    public static final int CM_LIMIT = 1000;
    public static final double CM3_PER_M3 = 1000000d;
    /**
     * Used as the second format argument for the area templates, and as the factor 2 in the
     * perimeter sum.
     */
    public static final int DECIMAL_PLACES = 2;
    public static final int SHORT_PRECISION = 2;
    public static final double ONE_DOUBLE_B = 1.0d;
    public static final double ONE_DOUBLE_C = 1.0d;
    public static final double ONE_DOUBLE = 1.0d;
    public static final double SQ_CM_PER_SQ_M = 10000.0d;
    /**
     * formatLengthValue shows centimeters below this value and meters from it upward.
     */
    public static final int CM_PER_M_INT = 100;
    /**
     * getRectangleInfo only measures lists with exactly four points.
     */
    public static final int QUAD_COUNT = 4;
    public static final int FLOAT_PRECISION = 2;
    /**
     * Added to DECIMAL_PLACES, it gives the initial list capacity of 5 in getRectangleInfo.
     */
    public static final int DIMENSION_COUNT = 3;
    public static final float NEGATIVE_ONE_B = -1f;


    /**
     * Byte stride for the two-float vertex attributes: 2 floats × 4 bytes, so the data is tightly
     * packed.
     */
    public static final int VERTEX_STRIDE = 8;
    public static final int INCHES_PER_FOOT = 12;

    /**
     * readRawResource stops once it has read this many characters.
     */
    public static final int MAX_SHADER_SOURCE_LENGTH = 3000;
    /**
     * Shared unit selector, "0" for metric and "1" for inches, written by setUnit and read by
     * several formatters; it starts out null.
     */
    public static String currentUnit;
    /**
     * Id carried by every unsuccessful PickResult built here.
     */
    public static final int INVALID_ID = -1;

    /**
     * 线段类
     */
    public static class Segment3D {
        /**
         * 起点
         */
        public IGFXVector3 start;
        /**
         * 终点
         */
        public IGFXVector3 end;

        /**
         * 构造线段
         *
         * @param start 起点
         * @param end   终点
         */
        public Segment3D(IGFXVector3 start, IGFXVector3 end) {
            // The vectors are stored as given, with no copy; the methods here only read them.
            this.start = start;
            this.end = end;
        }

        /**
         * 获取起点
         *
         * @return 返回起点
         */
        public IGFXVector3 getStart() {
            return start;
        }

        /**
         * 获取终点
         *
         * @return 返回终点
         */
        public IGFXVector3 getEnd() {
            return end;
        }
    }

    /**
     * 线段与平面的交点结果
     */
    public static class PlaneHit {
        /**
         * 相交点
         */
        public IGFXVector3 point;
        /**
         * 线段第二个端点是否位于平面法向量的负侧
         */
        public boolean flipped;

        /**
         * 构造方法
         *
         * @param point   交点
         * @param flipped 线段第二个端点是否位于平面法向量的负侧
         */
        public PlaneHit(IGFXVector3 point, boolean flipped) {
            // findEdgeIntersection sets flipped when (edgeSecond − lowLeft)·normal > 0.
            this.point = point;
            this.flipped = flipped;
        }

        /**
         * 获取交点
         * @return 返回交点对象
         */
        public IGFXVector3 getPoint() {
            return point;
        }

        /**
         * 获取线段第二个端点是否位于平面法向量的负侧
         * @return 是否位于负侧
         */
        public boolean isFlipped() {
            return flipped;
        }
    }

    /**
     *匹配点操作的功能
     */
    public static class ScoredPoint {
        /**
         * 匹配点距离
         */
        public float distance;
        /**
         * 匹配点id
         */
        public int index;
        /**
         * 返回匹配后的点
         */
        public IGFXVector3 point;

        /**
         * 匹配点
         * @param distance 匹配点距离
         * @param index 匹配点id
         * @param point 匹配点
         */
        public ScoredPoint(float distance, int index, IGFXVector3 point) {
            // The pick methods keep the entry with the smallest distance, and index is the map key
            // used to look the point up again.
            this.distance = distance;
            this.index = index;
            this.point = point;
        }

        /**
         * 获取点
         * @return 返回点
         */
        public IGFXVector3 getPoint() {
            return point;
        }

        /**
         * 获取距离
         * @return 返回距离
         */
        public float getDistance() {
            return distance;
        }

        /**
         * 获取索引
         * @return 返回索引
         */
        public int getIndex() {
            return index;
        }
    }

    /**
     * 点的阈值
     */
    public static class ThresholdPoint {
        /**
         * 点
         */
        public IGFXVector3 point;
        /**
         * 阈值
         */
        public float threshold;

        /**
         * 设置一个点的阈值
         * @param point 点
         * @param threshold 阈值
         */
        public ThresholdPoint(IGFXVector3 point,float threshold) {
            // In findNearestAnchor, threshold is the per-point limit on the perpendicular distance
            // to the measured edge.
            this.point = point;
            this.threshold = threshold;
        }

        /**
         * 获取阈值
         * @return 返回阈值
         */
        public float getThreshold() {
            return threshold;
        }

        /**
         * 获取点
         * @return 返回点
         */
        public IGFXVector3 getPoint() {
            return point;
        }
    }

    /**
     * 创建着色器
     *
     * @param shaderType 着色器类型
     * @param source     source
     * @return 着色器
     */
    public static int compileShader(int shaderType, String source) {
        // checkGlError throws if any GL error flag is pending at this point, so a failed create
        // surfaces as ArRenderRuntimeException.
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        // The compile status is read back, and a failed shader is deleted and reported as GL_FALSE
        // (0), which createProgram treats as failure.
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, ZERO_INDEX);
        if (compiled[ZERO_INDEX] == GLES20.GL_FALSE) {
            Log.e(LOG_TAG, "Could not compile shader " + shaderType);
            GLES20.glDeleteShader(shader);
            shader = GLES20.GL_FALSE;
        }
        return shader;
    }

    /**
     * 创建OpenGL纹理
     * @return 返回创建的纹理
     */
    public static int createTexture() {
        // Generates one texture name without binding or configuring it; the caller binds it, e.g.
        // through bindTextureAttributes.
        int[] textureArr = new int[1];
        GLES20.glGenTextures(1, textureArr, 0);
        return textureArr[0];
    }

    /**
     * 根据资源id读取着色器源码并创建着色器程序
     * @param context 上下文
     * @param vertexRawId 顶点着色器资源id
     * @param fragmentRawId 片段着色器资源id
     * @return 着色器程序
     */
    public static int createProgramFromRaw(Context context, @RawRes int vertexRawId, @RawRes int fragmentRawId) {
        // Both sources come from readRawResource, so unreadable or over-long resources arrive here
        // as empty or cut-off text, and createProgram returns 0 if that text does not compile.
        String vertex = readRawResource(context, vertexRawId);
        String fragment = readRawResource(context, fragmentRawId);
        return createProgram(vertex, fragment);
    }

    /**
     * 根据生成由顶点着色器和片段着色器组成一个程序
     *
     * @param vertexSource 顶点着色器
     * @param fragmentSource     片段着色器
     * @return 着色器程序
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int pixelShader;
        int vertexShader;
        // The fragment shader is compiled first, and a failure returns 0 before the vertex shader
        // is compiled.
        pixelShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == GLES20.GL_FALSE) {
            return GLES20.GL_FALSE;
        }
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        // A zero from either compile ends the method before any program object is created.
        if (vertexShader == GLES20.GL_FALSE) {
            return GLES20.GL_FALSE;
        }
        int program = GLES20.glCreateProgram();
        // Each GL step is followed by checkGlError, so callers get a linked program, 0, or an
        // ArRenderRuntimeException.
        checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, pixelShader);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        // An unlinked program is deleted and 0 is returned in its place.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[ZERO_INDEX] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            program = GLES20.GL_FALSE;
        }
        return program;
    }

    /**
     * 读取raw资源文本内容，超过长度上限时停止读取
     *
     * @param context 上下文
     * @param resId   资源id
     * @return 已读取的文本内容
     */
    public static String readRawResource(Context context, @RawRes int resId) {
        // The stream is opened outside the try, so an unknown resource id throws from
        // openRawResource straight to the caller.
        InputStream stream = context.getResources().openRawResource(resId);
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        InputStreamReader reader2 = null;
        try {
            // Decodes the resource as UTF-8, one character per read call.
            reader2 = new InputStreamReader(stream, "utf-8");
            reader = new BufferedReader(reader2);
            int nextChar = reader.read();
            while (nextChar != -1) {
                builder.append((char) nextChar);
                // On reaching 3000 characters the thrown IOException ends the loop, and its catch
                // only logs, so the first 3000 characters are still returned.
                if (builder.length() >= MAX_SHADER_SOURCE_LENGTH) {
                    throw new IOException("input too long");
                }
                nextChar = reader.read();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "UnsupportedEncodingException", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "input read io exception");
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes the buffered reader, the decoder and the raw stream in turn; either reader
            // may still be null if setup failed before it was assigned.
            FileUtil.closeSilently(reader);
            FileUtil.closeSilently(reader2);
            FileUtil.closeSilently(stream);
        }
        // Returns whatever was read, which is full, partial or empty text but never null.
        return builder.toString();
    }

    /**
     * 检查openGl错误
     *
     * @param errorMessage 错误信息
     */
    public static void checkGlError(String errorMessage) {
        // glGetError returns one pending error code, and a non-zero code becomes an unchecked
        // exception whose message holds the caller's text and the code in hex.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new ArRenderRuntimeException(errorMessage + ": iGraphicsKitUtils glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * 格式化面积文本
     *
     * @param areaCm 面积值
     * @param unit   面积单位
     * @return 面积值文本内容
     */
    public static String formatArea(int areaCm, String unit) {
        // areaCm is in square centimeters for UNIT_METRIC and square inches for "1", as
        // getRectangleInfo computes it.
        String formatArea = "";
        // Values below 1 are shown as 1, but the branch test below still uses the raw areaCm.
        float limitedAreaValue = areaCm < ONE_F ? ONE_F : areaCm;
        if (UNIT_METRIC.equals(unit)) {
            // Below 1000 the value is shown in whole square centimeters, e.g. 850 gives "850".
            // From 1000 up it is divided by 10000 and shown with two decimals, e.g. 4800 gives
            // "0.48".
            if (areaCm < CM_LIMIT) {
                formatArea = formatStringInt(ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_cm2),
                        formatFloat(FORMAT_0_DECIMALS, limitedAreaValue), DECIMAL_PLACES);
            } else {
                formatArea = formatStringInt(ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_m2), formatDouble(FORMAT_2_DECIMALS, limitedAreaValue / SQ_CM_PER_SQ_M), DECIMAL_PLACES);
            }
        } else if ("1".equals(unit)) {
            // The inch branch picks the plural form from the clamped area cut to an int, and the
            // number itself is shown with no decimals.
            formatArea = formatStringInt(ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_in2, (int) limitedAreaValue), formatFloat(FORMAT_0_DECIMALS, limitedAreaValue), DECIMAL_PLACES);
        } else {
            // Any other unit logs and returns the empty string.
            Log.e(LOG_TAG, "Area String Wrong unit value");
        }
        return formatArea;
    }

    /**
     * 格式化长度文本内容
     *
     * @param meters 以米计算的高的长度
     * @return 返回单位的高度值文本
     */
    public static String formatLength(double meters) {
        // Input is in meters, and the output depends on currentUnit.
        String formattedDistance = "";
        if (UNIT_METRIC.equals(currentUnit)) {
            // Under one meter the value is shown in whole centimeters, and anything under 1 cm is
            // raised to 1: 0.456 m becomes 45.6 cm, shown as "46", and 0.004 m becomes 0.4 cm,
            // shown as "1".
            if (meters < ONE_DOUBLE_C) {
                double centimeters = meters * CM_PER_M;
                if (centimeters < ONE_DOUBLE_C) {
                    centimeters = ONE_DOUBLE_B;
                }
                formattedDistance = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_cm), formatDouble(FORMAT_0_DECIMALS, centimeters));
            } else {
                // From 1 m up the value stays in meters with two decimals, e.g. 1.234 gives
                // "1.23".
                formattedDistance = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_m), formatDouble(FORMAT_2_DECIMALS, meters));
            }
        }
        // This is a separate if rather than an else-if, but it cannot match together with the
        // metric branch because the unit cannot equal both "0" and "1".
        if ("1".equals(currentUnit)) {
            formattedDistance = formatInchesFeet(meters);
        }
        return formattedDistance;
    }

    /**
     * Uses String.format with the device's default locale, unlike the Locale.ENGLISH calls around
     * it, so the decimal separator follows the device setting.
     */
    public static String formatDouble(String template, double value) {
        return String.format(template, value);
    }

    /**
     * Fills template with prefix as its first argument and decimalPlaces as its second.
     */
    public static String formatStringInt(String template, String prefix, int decimalPlaces) {
        return String.format(template, prefix, decimalPlaces);
    }

    /**
     * 格式化英寸和英尺文本内容
     *
     * @param heightMeters 以m为计算单位的高度值
     * @return 返回带单位的高度值文本的内容
     */
    public static String formatInchesFeet(double heightMeters) {
        // Meters are converted to inches and raised to at least 1, e.g. 0.02 m gives 0.79 in,
        // which becomes 1.
        final double distanceInch = heightMeters * INCHES_PER_METER;
        double distanceInchResult = distanceInch < MIN_LENGTH_M ? MIN_LENGTH_M : distanceInch;
        String inchText = "";
        int distanceInch1 = 0;
        // DecimalFormat("0") rounds to a whole number using HALF_EVEN, e.g. 30.5 becomes 30 and
        // 31.5 becomes 32, and parseInt reads that text; if parsing fails the count stays 0.
        DecimalFormat decimalFormat = new DecimalFormat("0");
        try {
            distanceInch1 = Integer.parseInt(decimalFormat.format(distanceInchResult));
        } catch (NumberFormatException exception) {
            Log.e(LOG_TAG, "distanceInch parse Int failed");
        }
        // Under 12 inches only inches are shown, e.g. 0.25 m gives 9.84 in, which rounds to 10 in.
        if (distanceInch1 < INCHES_PER_FOOT) {
            inchText = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_inch, distanceInch1), formatInt(FORMAT_INT, distanceInch1));
        } else if (distanceInch1 % INCHES_PER_FOOT == ZERO_INDEX) {
            inchText = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_feet, 0), formatInt(FORMAT_INT, distanceInch1 / INCHES_PER_FOOT));
        } else {
            // Otherwise feet and leftover inches are joined through the ft-in template, e.g. 1 m
            // gives 39.37 in, which rounds to 39 and splits into 3 ft and 3 in.
            String heightText = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_feet, 0), formatInt(FORMAT_INT, distanceInch1 / INCHES_PER_FOOT));
            String remainderText = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_inch, distanceInch1 % INCHES_PER_FOOT), formatInt(FORMAT_INT, distanceInch1 % INCHES_PER_FOOT));
            String formatStr = ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_height_ft_in);
            inchText = String.format(Locale.ENGLISH, formatStr, heightText, remainderText);
        }
        return inchText;
    }

    /**
     * Formats one int; despite its name, the parameter carries the value itself.
     */
    public static String formatInt(String template, int decimalPlaces) {
        return String.format(template, decimalPlaces);
    }

    /**
     * 由四元数计算欧拉角
     *
     * @param quaternion 四元数（w, x, y, z）
     * @return 依次为绕x、y、z轴的弧度值，输入为空时返回全0
     */
    public static double[] quaternionToEuler(IGFXVector4 quaternion) {
        // A null quaternion yields {0, 0, 0}.
        if (quaternion == null) {
            return new double[3];
        }
        float qw = quaternion.w;
        float qx = quaternion.x;
        // Roll = atan2(2(wx + yz), 1 − 2(x² + y²)), pitch = asin(2(wy − zx)) and yaw = atan2(2(wz
        // + xy), 1 − 2(y² + z²)); the identity quaternion (w = 1) gives all zeros.
        double roll = Math.atan2((qw * qx + quaternion.y * quaternion.z) * TWO_F,
                ONE_DOUBLE - (Math.pow(qx, PAIR_SIZE) + Math.pow(quaternion.y, PAIR_SIZE)) * PAIR_SIZE);
        // The formulas assume a unit quaternion, and asin returns NaN if its argument leaves [−1,
        // 1].
        double pitch = Math.asin((quaternion.w * quaternion.y - quaternion.z * quaternion.x) * TWO_F);
        double yaw = Math.atan2((quaternion.w * quaternion.z + quaternion.x * quaternion.y) * TWO_F,
                ONE_DOUBLE - (Math.pow(quaternion.y, PAIR_SIZE) + Math.pow(quaternion.z, PAIR_SIZE)) * PAIR_SIZE);
        return new double[]{roll, pitch, yaw};
    }

    /**
     * 用四元数旋转向量
     *
     * @param orientationQuat 旋转四元数
     * @param inputVector     需要旋转的向量
     * @return 旋转后的向量
     */
    public static IGFXVector3 rotateVector(IGFXQuaternion orientationQuat, IGFXVector3 inputVector) {
        // Null inputs return the zero vector.
        IGFXVector3 rotatedVector = new IGFXVector3(ZERO_INDEX, ZERO_INDEX, ZERO_INDEX);
        if (null == orientationQuat || null == inputVector) {
            Log.d(LOG_TAG, "convert Quaternion input null");
            return rotatedVector;
        }
        float qw2 = orientationQuat.w * orientationQuat.w;
        float qx2 = orientationQuat.x * orientationQuat.x;
        float qy2 = orientationQuat.y * orientationQuat.y;
        float qz2 = orientationQuat.z * orientationQuat.z;
        // Dividing by the squared norm lets a non-unit quaternion still rotate without scaling,
        // while an all-zero quaternion makes this factor infinite.
        float frequency = ONE_F / (qx2 + qy2 + qz2 + qw2);
        float inputX = inputVector.x;
        float inputY = inputVector.y;
        float inputZ = inputVector.z;
        // The matrix is column-major for Matrix.multiplyMV: indices 0–2, 4–6 and 8–10 are its
        // three columns, and every other entry except 15 stays 0, so there is no translation.
        float[] transMatrix = new float[16];
        transMatrix[0] = frequency * (qx2 - qy2 - qz2 + qw2);
        transMatrix[5] = frequency * (NEGATIVE_ONE_F * qx2 + qy2 - qz2 + qw2);
        transMatrix[10] = frequency * (NEGATIVE_ONE_F * qx2 - qy2 + qz2 + qw2);
        transMatrix[1] = frequency * TWO_F * (orientationQuat.x * orientationQuat.y + orientationQuat.z * orientationQuat.w);
        transMatrix[4] = frequency * TWO_F * (orientationQuat.x * orientationQuat.y - orientationQuat.z * orientationQuat.w);
        transMatrix[2] = frequency * TWO_F * (orientationQuat.x * orientationQuat.z - orientationQuat.y * orientationQuat.w);
        transMatrix[8] = frequency * TWO_F * (orientationQuat.x * orientationQuat.z + orientationQuat.y * orientationQuat.w);
        transMatrix[6] = frequency * TWO_F * (orientationQuat.y * orientationQuat.z + orientationQuat.x * orientationQuat.w);
        transMatrix[9] = frequency * TWO_F * (orientationQuat.y * orientationQuat.z - orientationQuat.x * orientationQuat.w);
        transMatrix[15] = ONE_F;
        // With w = 1 in both the matrix and the input, the output w stays 1. For example, w = y =
        // 0.7071 (90° about y) rotates (1, 0, 0) to about (0, 0, −1).
        float[] inputV = new float[]{inputX, inputY, inputZ, ONE_F};
        float[] outputV = new float[4];
        Matrix.multiplyMV(outputV, 0, transMatrix, 0, inputV, 0);
        rotatedVector = new IGFXVector3(outputV[0], outputV[1], outputV[2]);
        return rotatedVector;
    }

    /**
     * 得到平面在世界坐标系下的法向量
     *
     * @param trackable 平面
     * @return 平面的法向量
     */
    public static IGFXVector3 getPlaneCenter(ARPlane trackable) {
        // A null plane returns the zero vector.
        if (null == trackable) {
            Log.d(LOG_TAG, "trans ArPlane input null");
            return new IGFXVector3(0, 0, 0);
        }
        final int arr = 16;
        float[] centerMatrix = new float[arr];
        ARPose planeCenterPose = trackable.getCenterPose();
        // The center pose is written as a column-major 4×4 matrix whose entries 12–14 are its
        // translation.
        planeCenterPose.toMatrix(centerMatrix, 0);
        // Transforming the local point (0, 1, 0) and subtracting the translation leaves the pose's
        // rotated +Y axis, which is the plane's world-space normal rather than its center. For
        // example, an unrotated pose at (2, 0, 3) gives (2, 1, 3) − (2, 0, 3) = (0, 1, 0).
        float[] normalUp = new float[]{0.0f, ONE_F, 0.0f, ONE_F};
        float[] resultArr = new float[4];
        Matrix.multiplyMV(resultArr, 0, centerMatrix, 0, normalUp, 0);
        IGFXVector3 planePosition = new IGFXVector3(resultArr[0] / resultArr[3] - centerMatrix[12], resultArr[1] / resultArr[3] - centerMatrix[13], resultArr[2] / resultArr[3] - centerMatrix[14]);
        return planePosition;
    }

    /**
     * 计算矩形信息
     *
     * @param pointSet 点坐标
     * @return 面积，对角线长度，周长信息
     */
    public static ArrayList<String> getRectangleInfo(ArrayList<IGFXVector3> pointSet) {
        // A null list returns an empty list, while a list of any size other than four returns
        // three empty strings.
        if (pointSet == null) {
            return new ArrayList<String>(DIMENSION_COUNT + DECIMAL_PLACES);
        }
        ArrayList<String> pointList = new ArrayList<String>(DIMENSION_COUNT + DECIMAL_PLACES);
        if (pointSet.size() != QUAD_COUNT) {
            pointList.add("");
            pointList.add("");
            pointList.add("");
            return pointList;
        }
        int aheightCm = 0;
        int awidthCm = 0;
        // Only the edges 0→1 (width) and 0→3 (height) are measured, so the points must be in order
        // around the rectangle.
        double width = distance(ListUtil.getVector(pointSet, ZERO_INDEX), ListUtil.getVector(pointSet, 1));
        double height = distance(ListUtil.getVector(pointSet, ZERO_INDEX), ListUtil.getVector(pointSet, 3));
        if (UNIT_METRIC.equals(currentUnit)) {
            // The widths are in whole centimeters for metric and whole inches for "1", and stay 0
            // for any other unit; e.g. 0.8 m becomes 80.
            awidthCm = parseIntSafe(width * CM_PER_M);
            aheightCm = parseIntSafe(height * CM_PER_M);
        } else if ("1".equals(currentUnit)) {
            awidthCm = parseIntSafe(width * INCHES_PER_METER);
            aheightCm = parseIntSafe(height * INCHES_PER_METER);
        } else {
            Log.e(LOG_TAG, "Area Info Wrong unit value");
        }
        // Perimeter is 2w + 2h and the diagonal is √(w² + h²), in the same whole units and each
        // raised to at least 1; e.g. 80 by 60 cm gives 280 and 100.
        int perimeterCmValue = awidthCm * DECIMAL_PLACES + aheightCm * DECIMAL_PLACES;
        float diagonalCmValue = (float) Math.sqrt(awidthCm * awidthCm + aheightCm * aheightCm);
        perimeterCmValue = perimeterCmValue < ONE_DOUBLE ? MIN_COUNT : perimeterCmValue;
        diagonalCmValue = diagonalCmValue < ONE_DOUBLE ? ONE_F : diagonalCmValue;
        final String perimeterInfoString = formatLengthValue(perimeterCmValue, currentUnit);
        final String lengthDiagonalInfoString = formatLengthValue(diagonalCmValue, currentUnit);
        // awidthCm is reused to hold the area w·h, raised to at least 1, e.g. 80·60 = 4800, which
        // formatArea shows as 0.48 m².
        awidthCm = awidthCm * aheightCm < ONE_DOUBLE ? (int) ONE_DOUBLE : awidthCm * aheightCm;
        // The list is ordered as area, then diagonal, then perimeter.
        pointList.add(formatArea(awidthCm, currentUnit));
        pointList.add(lengthDiagonalInfoString);
        pointList.add(perimeterInfoString);
        return pointList;
    }

    /**
     * 获得单位转换后的长度文本
     *
     * @param distanceCm 以厘米或英寸为单位的长度
     * @param unit       ，单位
     * @return 返回带单位的长度文本内容
     */
    public static String formatLengthValue(float distanceCm, String unit) {
        // Input is already in centimeters (metric) or inches ("1"), not meters, and values under 1
        // are raised to 1.
        String stringLength = "";
        if (distanceCm < ONE_F) {
            distanceCm = ONE_F;
        }
        float lengthCm = distanceCm;
        if (UNIT_METRIC.equals(unit)) {
            // Under 100 cm the value is shown in whole centimeters; otherwise it is shown in
            // meters with two decimals, e.g. 280 gives "2.80" and 100 gives "1.00".
            if (distanceCm < CM_PER_M_INT) {
                stringLength = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_cm), formatFloat(FORMAT_0_DECIMALS, lengthCm));
            } else {
                stringLength = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_m), formatFloat(FORMAT_2_DECIMALS, lengthCm / CM_PER_M_INT));
            }
        } else if ("1".equals(unit)) {
            int distanceInch;
            // The rounded inch count is used only to choose the plural form, falling back to 0 if
            // parsing fails; the shown number is formatted on its own with no decimals.
            DecimalFormat decimalFormat = new DecimalFormat("0");
            try {
                distanceInch = Integer.parseInt(decimalFormat.format(lengthCm));
            } catch (NumberFormatException exception) {
                distanceInch = 0;
                Log.e(LOG_TAG, "lengthValue parse Int failed");
            }
            stringLength = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_inch, distanceInch), formatFloat(FORMAT_0_DECIMALS, lengthCm));
        } else {
            Log.e(LOG_TAG, "Length String Wrong unit value");
        }
        return stringLength;
    }

    /**
     * Float counterpart of formatDouble, also using the default locale.
     */
    public static String formatFloat(String template, float input) {
        return String.format(template, input);
    }

    /**
     * 判断点是否在矩形内
     *
     * @param lowLeft  矩形的左下角
     * @param topLeft  矩形的左上角
     * @param topRight 矩形的右上角点
     * @param lowRight 矩形的右下角点
     * @param point    需要判断的点
     * @return true是在矩形内，否则为false
     */
    public static boolean isPointInQuad(IGFXVector3 lowLeft, IGFXVector3 topLeft, IGFXVector3 topRight, IGFXVector3 lowRight, IGFXVector3 point) {
        // normal1 is the quad's normal from its first two edges, (lowLeft→topLeft) ×
        // (topLeft→topRight).
        IGFXVector3 normal1 = vectorBetween(lowLeft, topLeft).crossProduct(vectorBetween(topLeft, topRight));
        boolean insideQuad = false;
        // Each edge, taken in the order lowLeft, topLeft, topRight, lowRight and back, is crossed
        // with the vector from its start to the point, and all four results must point along
        // normal1. A point on an edge gives 0 and counts as outside. The offset along the normal
        // does not change these signs, so off-plane points are judged by their projection. For
        // example, in the unit square the point (0.5, 0.5, 0) scores 0.5 on each edge.
        if (vectorBetween(lowLeft, topLeft).crossProduct(vectorBetween(lowLeft, point)).dotProduct(normal1) > ZERO_INDEX && vectorBetween(topLeft, topRight).crossProduct(vectorBetween(topLeft, point)).dotProduct(normal1) > ZERO_INDEX && vectorBetween(topRight, lowRight).crossProduct(vectorBetween(topRight, point)).dotProduct(normal1) > ZERO_INDEX && vectorBetween(lowRight, lowLeft).crossProduct(vectorBetween(lowRight, point)).dotProduct(normal1) > ZERO_INDEX) {
            insideQuad = true;
        }
        return insideQuad;
    }

    /**
     * 判断线段穿过矩形平面
     *
     * @param lowLeft   矩形的左下角
     * @param topLeft    矩形的左上点
     * @param topRight   矩形的右上点
     * @param lowRight 矩形的矩形的右下点
     * @param edge      线段的两个端点
     * @return 线段和矩形的交点，以及线段第二个端点是否位于平面法向量的负侧；不相交时为空
     */
    public static Optional<PlaneHit> findEdgeIntersection(IGFXVector3 lowLeft, IGFXVector3 topLeft, IGFXVector3 topRight, IGFXVector3 lowRight, ArrayList<IGFXVector3> edge) {
        // The unit plane normal comes from lowLeft, topLeft and topRight.
        IGFXVector3 planeNormal = vectorBetween(lowLeft, topLeft).crossProduct(vectorBetween(topLeft, topRight));
        planeNormal.normalize();
        // edge must hold at least two points, and only the first two are used.
        IGFXVector3 edgeFirst = edge.get(ZERO_INDEX);
        IGFXVector3 edgeSecond = edge.get(1);
        // Each product is minus the endpoint's signed distance from the plane through lowLeft. A
        // positive product means both ends lie strictly on one side, so the segment cannot cross;
        // an end lying on the plane gives 0 and passes.
        float secondSide = vectorBetween(edgeSecond, lowLeft).dotProduct(planeNormal);
        if (vectorBetween(edgeFirst, lowLeft).dotProduct(planeNormal) * secondSide > ZERO_INDEX) {
            return Optional.empty();
        }
        // 以第二个端点在法向量一侧的位置决定线段的起点和终点
        int side = Float.compare(secondSide, 0.0f);
        IGFXVector3 edgeStart = side > ZERO_INDEX ? edgeSecond : edgeFirst;
        // In a proper crossing this puts edgeStart behind the plane (negative signed distance) and
        // edgeEnd in front of it.
        IGFXVector3 edgeEnd = side > ZERO_INDEX ? edgeFirst : edgeSecond;
        IGFXVector3 pointOnLine = vectorBetween(edgeStart, lowLeft);
        // d is the normal scaled by (lowLeft − edgeStart)·n, the perpendicular step from edgeStart
        // onto the plane; its length is the start's distance to the plane, and edgeStart + d is
        // the foot of that step.
        IGFXVector3 d = new IGFXVector3(planeNormal);
        d.multiply(pointOnLine.dotProduct(planeNormal));
        float lengthToPlane = d.length();
        IGFXVector3 rayPoint2 = d;
        rayPoint2.add(edgeStart);
        // Projects edgeEnd onto the unclamped line from edgeStart through that foot point, so
        // rayLength below is the segment's total span along the normal.
        IGFXVector3 pointOnPlane = closestPointOnSegment(edgeEnd, edgeStart, rayPoint2, false);
        if (vectorBetween(lowLeft, edgeEnd).dotProduct(planeNormal) * vectorBetween(lowLeft, edgeStart).dotProduct(planeNormal) > ZERO_INDEX) {
            return Optional.empty();
        }
        // By similar triangles the crossing lies lengthToPlane / rayLength of the way along the
        // segment. For example, a start 0.2 behind, an end 0.6 in front and a segment of length 2
        // give 0.2 / 0.8 · 2 = 0.5 from the start.
        float rayLength = vectorBetween(edgeStart, pointOnPlane).length();
        IGFXVector3 result = vectorBetween(edgeStart, edgeEnd);
        float lengthToRay = lengthToPlane / rayLength * result.length();
        result.normalize();
        result.multiply(lengthToRay);
        result.add(edgeStart);
        // Crossings that fall outside the quad are rejected, so only hits inside the rectangle are
        // returned.
        if (!isPointInQuad(lowLeft, topLeft, topRight, lowRight, result)) {
            return Optional.empty();
        }
        // flipped is true when secondSide < 0, that is, when (edgeSecond − lowLeft)·n > 0.
        return Optional.of(new PlaneHit(result, secondSide < ZERO_INDEX));
    }

    /**
     * 计算一条直线，计算点到直线的方向
     *
     * @param point   点的坐标
     * @param segment 求被测点到关联边的垂直方向
     * @return result点和线段之间的垂直关系
     */
    public static IGFXVector3 getPerpendicularOffset(IGFXVector3 point, Segment3D segment) {
        // Null inputs return the zero vector.
        IGFXVector3 result = new IGFXVector3(ZERO_INDEX, ZERO_INDEX, ZERO_INDEX);
        if (null == point || null == segment) {
            return result;
        }
        IGFXVector3 s = vectorBetween(segment.getStart(), segment.getEnd());
        IGFXVector3 p = vectorBetween(segment.getStart(), point);
        // s becomes p's projection on the segment direction minus p, the vector from the point to
        // its foot on the infinite line through the segment. For the segment (0,0,0)→(2,0,0) and
        // the point (1,3,0) this gives (1,0,0) − (1,3,0) = (0,−3,0), of length 3.
        s.normalize();
        s.multiply(s.dotProduct(p));
        s.subtract(p);
        return s;
    }

    /**
     * 求两点的中点坐标
     *
     * @param vals1 , 点坐标1
     * @param vals2 , 点坐标2
     * @return IGFXVector3 中点
     */
    public static IGFXVector3 midpoint(IGFXVector3 vals1, IGFXVector3 vals2) {
        // Either null input returns the origin rather than the other point.
        if (null == vals1 || null == vals2) {
            return new IGFXVector3(ZERO_INDEX, ZERO_INDEX, ZERO_INDEX);
        }
        float x = (vals1.x + vals2.x) / TWO_F;
        float y = (vals1.y + vals2.y) / TWO_F;
        float z = (vals1.z + vals2.z) / TWO_F;
        return new IGFXVector3(x, y, z);
    }

    /**
     * 求点在直线上的投影点
     *
     * @param point 点坐标
     * @param vals1 , 点坐标1
     * @param vals2 , 点坐标2
     * @param isRay 是否将结果限制在两端点之间
     * @return 返回投影点
     */
    public static IGFXVector3 closestPointOnSegment(IGFXVector3 point, IGFXVector3 vals1, IGFXVector3 vals2, boolean isRay) {
        IGFXVector3 source = new IGFXVector3(ZERO_INDEX, ZERO_INDEX, ZERO_INDEX);
        if (null == point || null == vals1 || null == vals2) {
            return source;
        }
        // s is the unit direction from vals1 to vals2. With isRay false the point is projected
        // onto the infinite line, e.g. (3,4,0) on (0,0,0)→(1,0,0) gives (3,0,0).
        IGFXVector3 s = vectorBetween(vals1, vals2);
        s.normalize();
        IGFXVector3 fromLat = vectorBetween(vals1, point);
        IGFXVector3 fromLon = vectorBetween(vals2, point);
        // With isRay true the result is clamped to the segment: points behind vals1 return the
        // vals1 object itself, and points past vals2 return vals2.
        if (isRay) {
            if (fromLat.dotProduct(s) <= ZERO_INDEX) {
                return vals1;
            } else {
                if (fromLon.dotProduct(s) >= ZERO_INDEX) {
                    return vals2;
                }
            }
        }
        s.multiply(s.dotProduct(fromLat));
        s.add(vals1);
        return s;
    }

    /**
     * 求一条从剔出发点到另一点的向量
     *
     * @param vals1 , 点坐标1
     * @param vals2 , 点坐标2
     * @return source 返回的向量
     */
    public static IGFXVector3 vectorBetween(IGFXVector3 vals1, IGFXVector3 vals2) {
        // Returns vals2 − vals1 as a new vector, which callers then normalize or scale in place;
        // null input gives the zero vector.
        IGFXVector3 source = new IGFXVector3(ZERO_INDEX, ZERO_INDEX, ZERO_INDEX);
        if (null == vals1 || null == vals2) {
            return source;
        }
        return new IGFXVector3(vals2.x - vals1.x, vals2.y - vals1.y, vals2.z - vals1.z);
    }

    /**
     * 计算两点之间距离
     *
     * @param point1 , 点1
     * @param point2 , 点2
     * @return 两点之间的距离
     */
    public static double distance(IGFXVector3 point1, IGFXVector3 point2) {
        // Null input gives 0; otherwise the Euclidean distance is computed in double from the
        // float coordinates.
        if (null == point1 || null == point2) {
            return 0.0f;
        }
        double distance = Math.sqrt(
                Math.pow(point1.x - point2.x, PAIR_SIZE) + Math.pow(point1.y - point2.y, PAIR_SIZE) + Math.pow(point1.z - point2.z, PAIR_SIZE));
        return distance;
    }

    /**
     * 求射线上与线段端点形成投影关系的点
     *
     * @param lat     线段起点
     * @param lon     线段终点
     * @param rayHit       射线上的一点
     * @param cameraPosition 射线上的另一点
     * @return 返回射线上的投影点，输入无效时返回原点
     */
    public static IGFXVector3 projectPointOnRay(IGFXVector3 lat, IGFXVector3 lon, IGFXVector3 rayHit, IGFXVector3 cameraPosition) {
        IGFXVector3 tansCoordinates = new IGFXVector3(ZERO_INDEX, ZERO_INDEX, ZERO_INDEX);
        if (null == lat || null == lon) {
            Log.d(LOG_TAG, "calculate Ray Project input null");
            return tansCoordinates;
        }
        if (null == rayHit || null == cameraPosition) {
            Log.d(LOG_TAG, "calculate Ray Project line null");
            return tansCoordinates;
        }
        // normal runs along the ray line, flipped so that it points from whichever of rayHit and
        // cameraPosition is nearer lat toward the farther one.
        IGFXVector3 normal = vectorBetween(rayHit, cameraPosition);
        IGFXVector3 height = vectorBetween(lat, lon);
        if (distance(lat, rayHit) > distance(lat, cameraPosition)) {
            normal.multiply(NEGATIVE_ONE_F);
        }
        // A zero-length ray or segment returns the origin before any division.
        if (ZERO_INDEX == normal.length() || ZERO_INDEX == height.length()) {
            Log.d(LOG_TAG, "calculate Ray Project divider zero");
            return tansCoordinates;
        }
        // theta is the angle between the oriented ray and lat→lon, s is lat's foot on the ray
        // line, and sx is lat's distance from that line.
        double theta = Math.acos(normal.dotProduct(height) / normal.length() / height.length());
        IGFXVector3 s = closestPointOnSegment(lat, rayHit, cameraPosition, false);
        float sx = vectorBetween(s, lat).length();
        if (Math.tan(theta) == 0) {
            Log.d(LOG_TAG, "calculate Ray Project theta divider zero");
            return tansCoordinates;
        }
        // The result is moved from s along the ray by sx / tan(theta): sx = 0.3 gives 0.3 at 45°
        // and about 0.173 at 60°, and an obtuse theta makes r1 negative, which puts the point on
        // the other side of s.
        double r1 = sx / Math.tan(theta);
        normal.normalize();
        normal.multiply((float) r1);
        normal.add(s);
        tansCoordinates = normal;
        return tansCoordinates;
    }

    /**
     * 计算体积信息
     *
     * @param pointSet 点云点坐标信息
     * @return 返回格式化的体积
     */
    public static String formatVolume(ArrayList<IGFXVector3> pointSet) {
        String formatVolume = "";
        // Needs exactly eight corners; a null or other-sized list returns the empty string.
        if (pointSet == null || pointSet.size() != BOX_CORNER_COUNT) {
            return formatVolume;
        }
        int volumeCm = 0;
        int heightCm = 0;
        int widthCm = 0;
        // Edges are measured from point 0 to points 1, 3 and 4, the same three edges that
        // getBoxDistances returns.
        double length = distance(ListUtil.getVector(pointSet, ZERO_INDEX), ListUtil.getVector(pointSet, 1));
        double width = distance(ListUtil.getVector(pointSet, ZERO_INDEX), ListUtil.getVector(pointSet, 3));
        double diagNumber = distance(ListUtil.getVector(pointSet, ZERO_INDEX), ListUtil.getVector(pointSet, 4));
        if (UNIT_METRIC.equals(currentUnit)) {
            // volumeCm first holds the third edge length; all three are whole centimeters for
            // metric, whole inches for "1", and stay 0 for any other unit.
            widthCm = parseIntSafe(length * CM_PER_M);
            heightCm = parseIntSafe(width * CM_PER_M);
            volumeCm = parseIntSafe(diagNumber * CM_PER_M);
        } else if ("1".equals(currentUnit)) {
            widthCm = parseIntSafe(length * INCHES_PER_METER);
            heightCm = parseIntSafe(width * INCHES_PER_METER);
            volumeCm = parseIntSafe(diagNumber * INCHES_PER_METER);
        } else {
            Log.e(LOG_TAG, "VolumeInfo length unit wrong");
        }
        // Worked example: 50×40×30 cm gives 60000, which is above 10000 and so is shown as 0.060
        // m³, while 20×20×20 = 8000 stays in cubic centimeters.
        volumeCm = widthCm * heightCm * volumeCm;
        volumeCm = volumeCm < ONE_DOUBLE_C ? (int) ONE_DOUBLE_C : volumeCm;
        if (UNIT_METRIC.equals(currentUnit)) {
            // The test is <=, so exactly 10000 is still shown in cubic centimeters.
            if (volumeCm <= SQ_CM_LIMIT) {
                formatVolume = formatStringInt(ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_cm3),
                        formatDouble(FORMAT_0_DECIMALS, volumeCm), VOLUME_DIMS);
            } else {
                formatVolume = formatStringInt(ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_m3), formatDouble(FORMAT_3_DECIMALS, volumeCm / CM3_PER_M3), VOLUME_DIMS);
            }
        } else if ("1".equals(currentUnit)) {
            // The inch branch picks the plural form from the whole cubic-inch count and shows it
            // with no decimals.
            formatVolume = formatStringInt(ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_in3, volumeCm), formatDouble(FORMAT_0_DECIMALS, volumeCm), VOLUME_DIMS);
        } else {
            Log.e(LOG_TAG, "VolumeInfo volume unit wrong");
        }
        return formatVolume;
    }

    /**
     * 在测量边附近找到离边起点最近的点
     *
     * @param point 候选点及其阈值
     * @param segment  测量边
     * @return 找到时返回该点及其id，否则返回未选中的结果
     */
    public static ArRulerRenderer.PickResult findNearestAnchor(Map<Integer, ThresholdPoint> point, Segment3D segment) {
        // Null inputs give an unsuccessful result with INVALID_ID.
        if (null == point || null == segment) {
            return new ArRulerRenderer.PickResult(false, INVALID_ID);
        }
        ArrayList<ScoredPoint> anchors =
                new ArrayList<ScoredPoint>();
        // A candidate is kept when its point is non-null and strictly within its own threshold of
        // the line through the segment; it is scored by its distance to the segment start.
        for (Map.Entry<Integer, ThresholdPoint> entry : point.entrySet()) {
            final IGFXVector3 anchorPose = entry.getValue().getPoint();
            if (null == anchorPose) {
                continue;
            }
            final float perpendicularDist = getPerpendicularOffset(anchorPose, segment).length();

            if (perpendicularDist < entry.getValue().getThreshold()) {
                anchors.add(new ScoredPoint(vectorBetween(anchorPose, segment.getStart()).length(), entry.getKey(), anchorPose));
            }
        }
        int number = anchors.size();
        if (number == ZERO_INDEX) {
            return new ArRulerRenderer.PickResult(false, INVALID_ID);
        }
        // A linear scan finds the smallest score, and ties keep the earliest entry in the map's
        // iteration order.
        float minDistance = ListUtil.getItem(anchors, ZERO_INDEX).getDistance();
        int minIndex = 0;
        for (int i = 1; i < number; i++) {
            if (minDistance > anchors.get(i).getDistance()) {
                minDistance = anchors.get(i).getDistance();
                minIndex = i;
            }
        }
        // The winning key is looked up in the map again, so the returned point is the map's
        // current value for that id.
        final int id = ListUtil.getItem(anchors, minIndex).getIndex();
        ThresholdPoint value = point.get(id);
        if (value == null) {
            return new ArRulerRenderer.PickResult(false, INVALID_ID);
        }
        return new ArRulerRenderer
                .PickResult(true, value.getPoint(), id);
    }

    /**
     * 获得两点之间距离的文本
     * @param verticesVector 点1
     * @param fragmentVertices 点2
     * @return 返回带单位的距离文本
     */
    public static String formatDistanceBetween(IGFXVector3 verticesVector, IGFXVector3 fragmentVertices) {
        // Delegates to formatLength, so the text follows currentUnit and that method's rounding
        // rules.
        if (verticesVector == null || fragmentVertices == null) {
            return "";
        }
        return formatLength(distance(verticesVector, fragmentVertices));
    }

    /**
     * 计算两个点的距离
     *
     * @param vertices         点1
     * @param fragmentVertices 点2
     * @return 返回带单位的距离文本
     */
    public static String describeDistance(IGFXVector3 vertices, IGFXVector3 fragmentVertices) {
        String formattedDistance = "";
        if (vertices == null || fragmentVertices == null) {
            return formattedDistance;
        }
        int distanceInch = 0;
        // distanceCm holds the raw Euclidean distance, which the metric branch treats as meters:
        // below 1 it is multiplied by 100 and raised to at least 1 cm.
        double distanceCm = distance(vertices, fragmentVertices);
        if (UNIT_METRIC.equals(currentUnit)) {
            if (distanceCm < ONE_F) {
                double cmAbsoluteValue = distanceCm * CM_PER_M;
                if (cmAbsoluteValue < ONE_DOUBLE_C) {
                    cmAbsoluteValue = ONE_DOUBLE_B;
                }
                formattedDistance = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_cm), formatDouble(FORMAT_0_DECIMALS, cmAbsoluteValue));
            } else {
                formattedDistance = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getString(R.string.button_measure_m), formatDouble(FORMAT_2_DECIMALS, distanceCm));
            }
        } else if ("1".equals(currentUnit)) {
            // The inch branch shows whole inches only, never feet, unlike formatInchesFeet. For
            // example, 0.5 m gives 19.685 in, whose plural is chosen from 20 and shown as "20".
            double distanceInchFloat = distanceCm * INCHES_PER_METER;
            if (distanceInchFloat < ONE_DOUBLE_C) {
                distanceInchFloat = ONE_DOUBLE_B;
            }
            DecimalFormat format = new DecimalFormat("0");
            try {
                distanceInch = Integer.parseInt(format.format(distanceInchFloat));
            } catch (NumberFormatException exception) {
                Log.e(LOG_TAG, "distanceInch parse Int failed");
            }
            formattedDistance = String.format(Locale.ENGLISH, ArDisplayUtil.getAppContext().getResources().getQuantityString(R.plurals.button_measure_inch, distanceInch), formatDouble(FORMAT_0_DECIMALS, distanceInchFloat));
        } else {
            Log.e(LOG_TAG, "DistanceInfo unit wrong");
        }
        return formattedDistance;
    }

    /**
     * 计算矩形边盒的三个边长度
     *
     * @param pointCloudPoints 点坐标集合
     * @return 返回三条边的长度；输入无效时返回空列表
     */
    public static ArrayList<Double> getBoxDistances(ArrayList<IGFXVector3> pointCloudPoints) {
        ArrayList<Double> distance = new ArrayList<Double>();
        final int sideCount = BOX_CORNER_COUNT;
        // Only a list of exactly eight points yields the three lengths [0→1, 0→3, 0→4]; any other
        // input gives an empty list.
        if (pointCloudPoints == null || pointCloudPoints.size() != sideCount) {
            return distance;
        }
        final double side1 = distance(ListUtil.getVector(pointCloudPoints, ZERO_INDEX), ListUtil.getVector(pointCloudPoints, 1));
        final double side2 = distance(ListUtil.getVector(pointCloudPoints, ZERO_INDEX), ListUtil.getVector(pointCloudPoints, 3));
        final double side3 = distance(ListUtil.getVector(pointCloudPoints, ZERO_INDEX), ListUtil.getVector(pointCloudPoints, 4));
        distance.add(side1);
        distance.add(side2);
        distance.add(side3);
        return distance;
    }

    /**
     * 计算把第一个向量旋转到第二个向量的四元数
     *
     * @param orientationSrc   起始向量
     * @param log2 目标向量
     * @param fallbackAxis      两向量反向时使用的旋转轴
     * @return 四元数
     */
    public static IGFXQuaternion quaternionFromVectors(Optional<IGFXVector3> orientationSrc, Optional<IGFXVector3> log2, Optional<IGFXVector3> fallbackAxis) {
        // A missing source or target gives the identity rotation.
        if (!orientationSrc.isPresent() || !log2.isPresent()) {
            return IGFXQuaternion.IDENTITY;
        }
        IGFXVector3 src = orientationSrc.get();
        IGFXVector3 dst = log2.get();
        IGFXVector3 cross = src.crossProduct(dst);
        // cross is the rotation axis. When its length is above EPSILON, the angle is acos of the
        // normalized dot, clamped to [−1, 1] against rounding; x to y gives axis (0,0,1) and π/2.
        if (Float.compare(cross.length(), EPSILON) > ZERO_INDEX) {
            float dot = src.dotProduct(dst) / (src.length() * dst.length());
            dot = dot <= ONE_F ? dot : ONE_F;
            dot = dot >= NEGATIVE_ONE_F ? dot : NEGATIVE_ONE_F;
            IGFXRadians radians = new IGFXRadians((float) Math.acos(dot));
            IGFXQuaternion quat = new IGFXQuaternion(radians, cross);
            return quat;
        } else if (src.dotProduct(dst) > ZERO_INDEX) {
            return IGFXQuaternion.IDENTITY;
        } else {
            // Nearly opposite vectors turn by π, about fallbackAxis when given and otherwise about
            // an axis from getPerpendicularAxis.
            if (fallbackAxis.isPresent()) {
                IGFXQuaternion quat = new IGFXQuaternion(new IGFXRadians((float) Math.PI), fallbackAxis.get());
                return quat;
            } else {
                IGFXQuaternion quat = new IGFXQuaternion(new IGFXRadians((float) Math.PI), getPerpendicularAxis(src));
                return quat;
            }
        }
    }

    /**
     * 方向向量:四元数旋转前后的信息
     *
     * @param orientationSrc 第一个向量
     * @param log2 第二个向量
     * @return 返回一个四元数
     */
    public static IGFXQuaternion quaternionBetween(IGFXVector3 orientationSrc, IGFXVector3 log2) {
        // Optional.of throws NullPointerException on null, so both vectors must be non-null, and
        // the opposite-vector case always uses getPerpendicularAxis.
        return quaternionFromVectors(Optional.of(orientationSrc), Optional.of(log2), Optional.empty());
    }

    /**
     * 根据向量得到其垂直的轴的坐标
     *
     * @param alignmentVector 向量的信息
     * @return 返回垂直于函数向量的三维轴
     */
    public static IGFXVector3 getPerpendicularAxis(IGFXVector3 alignmentVector) {
        // Picks the unit axis of the vector's smallest-magnitude component, with ties going toward
        // Z or Y, and crosses the vector with it. For example, (1,0,0) picks Z and gives (0,−1,0).
        // The result is not normalized, and a zero vector gives zero.
        float threshold = (float) Math.abs(alignmentVector.z);
        IGFXVector3 result1 = (float) Math.abs(alignmentVector.x) < threshold ? com.huawei.igraphicskit.IGFXVector3.UNIT_X
                : IGFXVector3.UNIT_Z;
        IGFXVector3 result2 = (float) Math.abs(alignmentVector.y) < threshold ?
                com.huawei.igraphicskit.IGFXVector3.UNIT_Y
                : IGFXVector3.UNIT_Z;
        return alignmentVector.crossProduct((float) Math.abs(alignmentVector.x) < (float) Math.abs(alignmentVector.y) ?
                result1 : result2);
    }

    /**
     * 根据射线坐标找到射线指向的点
     *
     * @param nearSpp 已经存在的点坐标信息
     * @param rayVec    射线值的向量
     * @param rayPoint       射线在空间的点
     * @return 返回选择的点
     */
    public static ArRulerRenderer.PickResult findNearestPoint(Map<Integer, IGFXVector3> nearSpp,
            IGFXVector3 rayVec, IGFXVector3 rayPoint) {
        // rayPoint may be null, in which case the acceptance radius is fixed at 0.02.
        if (null == nearSpp || null == rayVec) {
            return new ArRulerRenderer.PickResult(false, INVALID_ID);
        }
        ArrayList<ScoredPoint> closeAnchors =
                new ArrayList<ScoredPoint>();
        for (Map.Entry<Integer, IGFXVector3> entry : nearSpp.entrySet()) {
            // The copy leaves the map's vector untouched; each entry is scored by its straight
            // distance to rayVec, used here as a position.
            IGFXVector3 anchorPose = new IGFXVector3(entry.getValue());
            anchorPose.subtract(rayVec);

            final float dp = anchorPose.length();
            final int anchorId = entry.getKey();
            closeAnchors.add(new ScoredPoint(dp, anchorId, entry.getValue()));
        }
        int number = closeAnchors.size();
        if (number == ZERO_INDEX) {
            return new ArRulerRenderer.PickResult(false, INVALID_ID);
        }
        // Same minimum scan as findNearestAnchor, with ties keeping the earliest entry in map
        // order.
        float minDistance = ListUtil.getItem(closeAnchors, ZERO_INDEX).getDistance();
        int minIndex = 0;
        for (int i = 1; i < number; i++) {
            if (minDistance > closeAnchors.get(i).getDistance()) {
                minDistance = closeAnchors.get(i).getDistance();
                minIndex = i;
            }
        }
        // The acceptance radius grows with the winner's distance d from rayPoint as 0.02 × (1 +
        // 1.25·d), e.g. d = 2 gives 0.02 × 3.5 = 0.07.
        float pickDistance = rayPoint != null ? 1 + vectorBetween(ListUtil.getItem(closeAnchors, minIndex).getPoint(), rayPoint).length() * 1.25f : 1f;
        // The negated < also rejects NaN distances.
        if (!(ListUtil.getItem(closeAnchors, minIndex).getDistance() < pickDistance * 0.02f)) {
            return new ArRulerRenderer.PickResult(false, INVALID_ID);
        }
        final int id = ListUtil.getItem(closeAnchors, minIndex).getIndex();
        IGFXVector3 point = nearSpp.get(id);
        if (point == null) {
            return new ArRulerRenderer.PickResult(false, INVALID_ID);
        }
        return new ArRulerRenderer.PickResult(true, point, id);
    }

    /**
     * 绑定OPengl的属性 TEXTURE纹理方向
     *
     * @param program            OpenGL程序
     * @param textureMode        模式
     * @param textureId          纹理id
     * @param verticesBuffer     顶点缓冲区
     * @param textureCoordinates 纹理坐标
     */
    public static void bindTextureAttributes(int program, int textureMode, int textureId,
            FloatBuffer verticesBuffer, FloatBuffer textureCoordinates) {

        // Null buffers log and return before any GL state changes.
        if (verticesBuffer == null || textureCoordinates == null) {
            Log.e(LOG_TAG, "bind openGL value input error");
            return;
        }
        // Binds the texture to unit 0 on target textureMode and points the sampler uniform
        // uTexture at that unit.
        int textureUniform = GLES20.glGetUniformLocation(program, "uTexture");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureMode, textureId);
        GLES20.glUniform1i(textureUniform, 0);
        // Both aPosition and aTextureCoord read 2 floats per vertex with an 8-byte stride,
        // starting at each buffer's current position. These are client-side arrays, so the buffers
        // must stay unchanged until the draw call.
        int vertex = GLES20.glGetAttribLocation(program, "aPosition");
        GLES20.glEnableVertexAttribArray(vertex);
        GLES20.glVertexAttribPointer(vertex, 2, GLES20.GL_FLOAT, false,
                VERTEX_STRIDE, verticesBuffer);
        int coords = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(coords);
        GLES20.glVertexAttribPointer(coords, 2, GLES20.GL_FLOAT, false,
                VERTEX_STRIDE, textureCoordinates);
    }

    /**
     * 提供安全的字符串解析方法
     *
     * @param doubleValue 被解析的值
     * @return 被解析的整数
     */
    public static int parseIntSafe(Double doubleValue) {
        // Rounds with DecimalFormat("0") using HALF_EVEN, e.g. 80.5 becomes 80 and 81.5 becomes
        // 82, then parses the text. Values outside the int range, NaN and infinity fail to parse
        // and give MIN_COUNT (1).
        int outValue = MIN_COUNT;
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0");
            outValue = Integer.parseInt(decimalFormat.format(doubleValue));
        } catch (NumberFormatException exception) {
            Log.d(LOG_TAG, "String to int error!");
        }
        return outValue;
    }

    /**
     * 设置当前视图的长度度量单位
     *
     * @param unit 视图中长度标准的单位
     */
    public static void setUnit(String unit) {
        // Sets the shared unit read by formatLength, formatVolume, getRectangleInfo and
        // describeDistance; formatArea and formatLengthValue take the unit as an argument instead.
        currentUnit = unit;
    }

    /**
     * 输出一个函数的向量信息
     *
     * @param vecName 向量的名字
     * @param vec     需要输入的向量
     */
    public static void logVector(String vecName, IGFXVector3 vec) {
        if (null == vec) {
            return;
        }
        // vecName serves as the log tag here instead of LOG_TAG.
        Log.d(vecName, "[" + vec.x + "," + vec.y + "," + vec.z + "]");
    }
}
