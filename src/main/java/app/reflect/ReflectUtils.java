/*
 * Shared reflection helpers: normalizing argument and type arrays, deriving types from arguments,
 * and loading classes and public methods with checked failures turned into RuntimeException. They
 * also collect every interface of a class and read the values of static final fields.
 */
package app.reflect;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ReflectUtils {
    /**
     * Shared zero-length arrays, returned for null or empty input so callers always get a non-null
     * array without a new allocation.
     */
    public static final Object[] EMPTY_ARGS = new Object[0];
    public static final Class<?>[] EMPTY_TYPES = new Class[0];

    public static Object[] normalizeArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return EMPTY_ARGS;
        }
        return args;
    }

    public static Class<?>[] normalizeTypes(Class<?>[] types) {
        if (types == null || types.length == 0) {
            return EMPTY_TYPES;
        }
        return types;
    }

    /**
     * Keeps null and empty apart: null input gives null, and empty input gives EMPTY_TYPES. A null
     * element gives a null type, so ("a", null) gives [String.class, null].
     */
    public static Class<?>[] typesOf(Object... args) {
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            return EMPTY_TYPES;
        }
        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            final Object object = args[i];
            types[i] = object == null ? null : object.getClass();
        }
        return types;
    }

    public static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks only presence and count, never values or types. Null and an empty array count as
     * matching, so (null, new Object[0]) is true, and any two arrays of length 2 match whatever
     * they hold.
     */
    public static boolean argsMatch(Object[] args, Object[] transactionArgs) {
        if (args == null && transactionArgs != null && transactionArgs.length > 0) {
            return false;
        }
        if (transactionArgs == null && args != null && args.length > 0) {
            return false;
        }
        if (args != null && transactionArgs != null && args.length != transactionArgs.length) {
            return false;
        }
        return true;
    }

    public static Method findMethodByName(String className, String methodName, Class<?>... parameterTypes) {
        Class<?> clazz = classForName(className);
        return getPublicMethod(clazz, methodName, parameterTypes);
    }

    /**
     * getMethod finds only public methods, inherited ones included. A missing method becomes a
     * RuntimeException wrapping the NoSuchMethodException.
     */
    public static Method getPublicMethod(Class<?> clazz,
                                          String methodName, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * LinkedHashSet keeps discovery order and drops duplicates, so an interface reached through
     * several paths appears once, at its first position. Null input gives null rather than an
     * empty list.
     */
    public static List<Class<?>> getAllInterfaces(final Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        collectInterfaces(clazz, interfaces);
        return new ArrayList<Class<?>>(interfaces);
    }

    public static void collectInterfaces(final Class<?> clazz, HashSet<Class<?>> interfaces) {
        Class<?> clazzSelected = clazz;
        while (clazzSelected != null) {
            Class<?>[] clazzInterfaces = clazzSelected.getInterfaces();
            for (Class<?> i : clazzInterfaces) {
                // Recursing only when add returns true stops repeated walks of a shared
                // superinterface. A class's interfaces and their superinterfaces come before those
                // of its superclass.
                if (interfaces.add(i)) {
                    collectInterfaces(i, interfaces);
                }
            }
            clazzSelected = clazzSelected.getSuperclass();
        }
    }

    /**
     * Collects the non-null values of static final fields declared on clazz itself, not inherited
     * ones, in getDeclaredFields order. The cast to T is unchecked. Any Throwable is printed, ends
     * the scan, and leaves the values gathered so far as the result.
     */
    public static <T> List<T> getFinalFieldValues(Class<?> clazz) {
        if (clazz == null) {
            return new ArrayList<>();
        }
        List<T> valueList = new ArrayList<>();
        try {
            Field[] allFields = clazz.getDeclaredFields();
            if (allFields != null && allFields.length > 0) {
                for (Field field : allFields) {
                    if (Modifier.isFinal(field.getModifiers()) && Modifier.isStatic(field.getModifiers())) {
                        String name = field.getName();
                        if (!TextUtils.isEmpty(name)) {
                            field.setAccessible(true);
                            Object value = field.get(null);
                            if (value != null) {
                                valueList.add((T) value);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return valueList;
    }

}
