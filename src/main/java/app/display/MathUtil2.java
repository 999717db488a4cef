package app.display;

public class MathUtil2 {
    /**
     * Absolute tolerance, not scaled to x: 1e-5 and -1e-5 count as zero, 2e-5 does not.
     */
    public static final float FLOAT_EPSILON = 0.00001f;

    /**
     * Returns true if abs(x) is small enough to be negligible.
     *
     * @param x the value to be checked for abs(x).
     * @return true if abs(x) is small enough to be negligible.
     */
    public static boolean isNearZero(float x) {
        return Math.abs(x) <= FLOAT_EPSILON;
    }

    public static float maxFloat(float a, float b) {
        return Math.max(a, b);
    }

    public static long maxLong(long a, long b) {
        return Math.max(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static int minInt(int a, int b) {
        return Math.min(a, b);
    }
}
