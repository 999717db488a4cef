package util;

import java.util.List;

/** Null-safe list and array helpers: a null list counts as empty, an index out of range gives null. */
public final class ListUtils {
    private ListUtils() {}

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getSize(List<?> list) {
        return sizeOf(list);
    }

    public static int safeSize(List<?> list) {
        return sizeOf(list);
    }

    public static <T> int arraySize(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T elementOrNull(T[] array, int index) {
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    /** The elements' strings joined by ", ", for logs. */
    public static String join(List<?> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
