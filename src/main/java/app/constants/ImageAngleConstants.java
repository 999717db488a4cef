/*
 * Holds named int literals, each equal to the number in its name; INT_MINUS_1 is -1. A letter
 * suffix only keeps the names distinct, so INT_0_A through INT_0_G are all 0 and interchangeable
 * by value. The values are 0, the multiples of 90 up to 360, every integer from 1 to 21, and -1.
 * Each field is a static final int set from a literal, so it is a compile-time constant inlined
 * into callers. A change here reaches a caller only once that caller is recompiled.
 */
package app.constants;

public class ImageAngleConstants {

    public static final int INT_10 = 10;

    public static final int INT_0_A = 0;

    public static final int INT_180 = 180;

    public static final int INT_270 = 270;

    public static final int INT_360 = 360;

    public static final int INT_11 = 11;

    public static final int INT_90 = 90;

    public static final int INT_18 = 18;

    public static final int INT_14 = 14;

    public static final int INT_20 = 20;

    public static final int INT_3_A = 3;

    public static final int INT_2_A = 2;

    public static final int INT_1_A = 1;

    public static final int INT_0_B = 0;

    public static final int INT_2_B = 2;

    public static final int INT_19 = 19;

    public static final int INT_0_C = 0;

    public static final int INT_15 = 15;

    public static final int INT_4_A = 4;

    public static final int INT_16 = 16;

    public static final int INT_17 = 17;

    public static final int INT_21 = 21;

    public static final int INT_13 = 13;

    public static final int INT_8 = 8;

    public static final int INT_9 = 9;

    public static final int INT_12 = 12;

    public static final int INT_7 = 7;

    public static final int INT_4_B = 4;

    public static final int INT_6 = 6;

    public static final int INT_5_A = 5;

    public static final int INT_3_B = 3;

    public static final int INT_3_C = 3;

    public static final int INT_3_D = 3;

    public static final int INT_1_B = 1;

    public static final int INT_2_C = 2;

    public static final int INT_1_C = 1;

    public static final int INT_4_C = 4;

    public static final int INT_0_D = 0;

    public static final int INT_2_D = 2;

    public static final int INT_1_D = 1;

    public static final int INT_0_E = 0;

    public static final int INT_2_E = 2;

    public static final int INT_1_E = 1;

    public static final int INT_6_B = 6;

    public static final int INT_2_F = 2;

    public static final int INT_3_E = 3;

    public static final int INT_5_B = 5;

    public static final int INT_5_C = 5;

    public static final int INT_0_F = 0;

    public static final int INT_4_D = 4;

    public static final int INT_1_F = 1;

    public static final int INT_0_G = 0;

    /**
     * The only negative value in this class.
     */
    public static final int INT_MINUS_1 = -1;

    public static final int INT_4_E = 4;
}
