package utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtils {
    public static final String PATTERN_YMD = "yyyy-MM-dd";

    private DateFormatUtils() {}

    public static String format(long time, String pattern) {
        return DateFormatter.format(time, pattern);
    }

    /** The time in milliseconds, or null when the text is empty or does not match the pattern. */
    public static Long parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? null : date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
