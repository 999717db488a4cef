package util;

/** Number parsing that gives the fallback for null, blank or malformed text. */
public final class IntParseUtil {
    private IntParseUtil() {}

    public static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parseIntOrDefault(String text, int fallback) {
        return parseInt(text, fallback);
    }

    public static long parseLong(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static long parseLongOrDefault(String text, long fallback) {
        return parseLong(text, fallback);
    }

    public static double parseDouble(String text, double fallback) {
        try {
            return text == null ? fallback : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
