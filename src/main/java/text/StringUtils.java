package text;

/** Text checks. */
public final class StringUtils {
    private StringUtils() {}

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
