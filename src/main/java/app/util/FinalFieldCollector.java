/*
 * Collects, by reflection, the non-null values of every static final field declared directly on a
 * class (inherited fields are not included) into a list typed by the caller.
 */
package app.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalFieldCollector {

    /**
     * A null class gives an empty list; a reflection failure is printed, and the values gathered
     * before it are still returned.
     */
    public static <T> List<T> getFinalFieldValues(Class<?> clazz) {
        if (clazz == null) {
            return new ArrayList<>();
        }
        List<T> values = new ArrayList<>();
        try {
            // 获取该类中的所有字段
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                // 遍历字段
                for (Field field : fields) {
                    // 检查字段是否被修饰为 static final
                    if (Modifier.isFinal(field.getModifiers()) && Modifier.isStatic(field.getModifiers())) {
                        // 获取字段名称并判断
                        String name = field.getName();
                        if (!TextUtils.isEmpty(name)) {
                            // 获取 final 字段的值
                            field.setAccessible(true);
                            Object value = field.get(null);
                            if (value != null) {
                                // The cast is unchecked because T is erased, so a field of another
                                // type fails only later, when the caller reads the element as T.
                                values.add((T) value);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return values;
    }
}
