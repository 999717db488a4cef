/*
 * Collects rendering constants: float and int literals named after their values, a default color
 * scheme read at class load, two IGFXColor values and one IGFXVector3. Where a name carries a
 * letter suffix, the suffix only keeps it distinct, so FLOAT_0_5_A to _D are all 0.5f and INT_2_A
 * to _F are all 2. The literal fields are compile-time constants inlined by callers.
 * DEFAULT_COLOR_SCHEME and the three objects are instead set when the class initializes, so the
 * first use of this class runs SystemPropertyUtil.getDetectNum() and builds the objects.
 * WHITE_TRANSLUCENT_COLOR differs from WHITE_COLOR only in its fourth argument, 0.6f instead of
 * 1f.
 */
package app.constants;

import com.huawei.igraphicskit.IGFXColor;
import com.huawei.igraphicskit.IGFXVector3;

import app.display.SystemPropertyUtil;

public class RenderConstants {

    /**
     * Float变量：255
     */
    public static final float FLOAT_255 = 255.0f;

    /**
     * Float变量：0.8
     */
    public static final float FLOAT_0_8_A = 0.8f;

    /**
     * 整型变量：3
     */
    public static final int INT_3_A = 3;

    /**
     * 整型变量：5
     */
    public static final int INT_5_A = 5;

    /**
     * Float变量：100
     */
    public static final float FLOAT_100_A = 100.0f;

    /**
     * Float变量：1.25
     */
    public static final float FLOAT_1_25 = 1.25f;

    /**
     * Float变量：0.1
     */
    public static final float FLOAT_0_1 = 0.1f;

    /**
     * Float变量：5.5
     */
    public static final float FLOAT_5_5 = 5.5f;

    /**
     * Float变量：0.6
     */
    public static final float FLOAT_0_6 = 0.6f;

    /**
     * 整型变量：8
     */
    public static final int INT_8 = 8;

    /**
     * Float变量：0.5
     */
    public static final float FLOAT_0_5_A = 0.5f;

    /**
     * 整型变量：-1
     */
    public static final int INT_MINUS_1_A = -1;

    /**
     * 整型变量：2
     */
    public static final int INT_2_A = 2;

    /**
     * Float变量：0.003
     */
    public static final float FLOAT_0_003 = 0.003f;

    /**
     * 整型变量：3
     */
    public static final int INT_3_B = 3;

    /**
     * Float变量：2.0
     */
    public static final float FLOAT_2_0_A = 2.0f;

    /**
     * 整型变量：16
     */
    public static final int INT_16_A = 16;

    /**
     * 整型变量：2
     */
    public static final int INT_2_B = 2;

    /**
     * 整型变量：4
     */
    public static final int INT_4_A = 4;

    /**
     * 整型变量：40
     */
    public static final int INT_40 = 40;

    /**
     * 整型变量：1080
     */
    public static final int INT_1080 = 1080;

    /**
     * 整型变量：2128
     */
    public static final int INT_2128 = 2128;

    /**
     * 整型变量：128
     */
    public static final int INT_128_A = 128;

    /**
     * Float变量：0.02
     */
    public static final float FLOAT_0_02_A = 0.02f;

    /**
     * Float变量：0.002
     */
    public static final float FLOAT_0_002_A = 0.002f;

    /**
     * Float变量：0.002
     */
    public static final float FLOAT_0_002_B = 0.002f;

    /**
     * 整型变量：128
     */
    public static final int INT_128_B = 128;

    /**
     * Float变量：0.006
     */
    public static final float FLOAT_0_006 = 0.006f;

    /**
     * 整型变量：128
     */
    public static final int INT_128_C = 128;

    /**
     * 整型变量：2
     */
    public static final int INT_2_C = 2;

    /**
     * Float变量：0.02
     */
    public static final float FLOAT_0_02_B = 0.02f;

    /**
     * 整型变量：13
     */
    public static final int INT_13 = 13;

    /**
     * Float变量：0.15
     */
    public static final float FLOAT_0_15 = 0.15f;

    /**
     * Float变量：0.8
     */
    public static final float FLOAT_0_8_B = 0.8f;

    /**
     * 整型变量：12
     */
    public static final int INT_12 = 12;

    /**
     * 整型变量：14
     */
    public static final int INT_14 = 14;

    /**
     * 整型变量：16
     */
    public static final int INT_16_B = 16;

    /**
     * Float变量：2.0
     */
    public static final float FLOAT_2_0_B = 2.0f;

    /**
     * Float变量：0.5
     */
    public static final float FLOAT_0_5_B = 0.5f;

    /**
     * 整型变量：90
     */
    public static final int INT_90_A = 90;

    /**
     * Float变量：5.0
     */
    public static final float FLOAT_5_0 = 5.0f;

    /**
     * Float变量：0.5
     */
    public static final float FLOAT_0_5_C = 0.5f;

    /**
     * 整型变量：16
     */
    public static final int INT_16_C = 16;

    /**
     * 整型变量：2
     */
    public static final int INT_2_D = 2;

    /**
     * Float变量：100
     */
    public static final float FLOAT_100_B = 100.0f;

    /**
     * 整型变量：4
     */
    public static final int INT_4_B = 4;

    /**
     * 整型变量：90
     */
    public static final int INT_90_B = 90;

    /**
     * 整型变量：270
     */
    public static final int INT_270 = 270;

    /**
     * 整型变量：180
     */
    public static final int INT_180 = 180;

    /**
     * Float变量：1.2
     */
    public static final float FLOAT_1_2 = 1.2f;

    /**
     * Float变量：1.0
     */
    public static final float FLOAT_1_0 = 1.0f;

    /**
     * 整型变量：-1
     */
    public static final int INT_MINUS_1_B = -1;

    /**
     * Sphere名前
     */
    public static final String SPHERE_NAME = "Sphere";

    /**
     * 整型变量：2
     */
    public static final int INT_2_E = 2;

    /**
     * Float变量：0.5
     */
    public static final float FLOAT_0_5_D = 0.5f;

    /**
     * Float变量：60
     */
    public static final float FLOAT_60 = 60.0f;

    /**
     * Float变量：1000
     */
    public static final float FLOAT_1000 = 1000.0f;

    /**
     * Float变量：2.0
     */
    public static final float FLOAT_2_0_C = 2.0f;

    /**
     * 整型变量：3
     */
    public static final int INT_3_C = 3;

    /**
     * 整型变量：3
     */
    public static final int INT_3_D = 3;

    /**
     * 整型变量：16
     */
    public static final int INT_16_D = 16;

    /**
     * 整型变量：2
     */
    public static final int INT_2_F = 2;

    /**
     * Float变量：-1.0
     */
    public static final float FLOAT_MINUS_1_0 = -1.0f;

    /**
     * Float变量：0.8
     */
    public static final float FLOAT_0_8_C = 0.8f;

    /**
     * 整型变量：0
     */
    public static final int INT_0 = 0;

    /**
     * 整型变量：1
     */
    public static final int INT_1 = 1;

    /**
     * Unlike the literals above, this is not a compile-time constant, so callers read the field at
     * run time instead of inlining it. Its value comes from a single getDetectNum() call during
     * class initialization and is not read again. If that call throws, class initialization fails
     * and every later access to RenderConstants fails as well.
     */
    public static final int DEFAULT_COLOR_SCHEME = SystemPropertyUtil.getDetectNum();

    /**
     * 白色
     */
    public static final IGFXColor WHITE_COLOR = new IGFXColor(1f, 1f, 1f, 1f);

    /**
     * 白色半透明
     */
    public static final IGFXColor WHITE_TRANSLUCENT_COLOR = new IGFXColor(1f, 1f, 1f, 0.6f);

    /**
     * Built from (0f, 0f, -1f), pointing along negative z. One instance is created at class
     * initialization and shared by every reader of this field.
     */
    public static final IGFXVector3 DOWN_VECTOR = new IGFXVector3(0f, 0f, -1f);
}
