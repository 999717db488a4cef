package app.display;

/**
 * class name: RtlLanguageUtil.
 */
public class RtlLanguageUtil {
    /**
     * Right to Left language codes.
     */
    public static final String ARABIC_CODE = "ar";
    public static final String FARSI_CODE = "fa";
    public static final String HEBREW_CODE = "iw";
    public static final String URDU_CODE = "ur";

    /**
     * isRtlLanguage .
     *
     * @param  locale locale.
     * @return boolean.
     */
    public static boolean isRtlLanguage(String locale) {
        // Exact, case-sensitive match on bare language codes, so "ar-EG" or "AR" give false.
        // Hebrew is matched only as "iw", not "he".
        if (locale == null) {
            return false;
        }
        return ARABIC_CODE.equals(locale) ||
                FARSI_CODE.equals(locale) ||
                HEBREW_CODE.equals(locale) ||
                URDU_CODE.equals(locale);
    }
}
