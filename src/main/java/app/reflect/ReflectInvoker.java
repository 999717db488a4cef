/*
 * Invokes methods by name through reflection, on an instance or on a class. The entry points turn
 * null or empty argument and type arrays into shared empty arrays and derive types from the
 * argument classes when none are given. They then ask findAccessibleMethod for a target, which
 * first tries an exact declared signature and then scans declared methods up the superclass chain.
 * resolveMethod and its two finders look for the same exact signature on interfaces and
 * superclasses.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectInvoker {

    /**
     * An int argument is boxed, so typesOf gives Integer.class and the exact lookup seeks
     * f(Integer). A null argument leaves a null slot in the type array.
     */
    public static Object invokeMethod(final Object object, final String methodName, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        args = ReflectUtils.normalizeArgs(args);
        return invokeWithTypes(object, methodName, args, ReflectUtils.typesOf(args));
    }

    public static Object invokeWithTypes(final Object object, final String methodName, Object[] args,
                                          Class<?>[] types) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

        types = ReflectUtils.normalizeTypes(types);
        args = ReflectUtils.normalizeArgs(args);
        // The search starts at the runtime class, not at any declared static type.
        final Method method = findAccessibleMethod(object.getClass(), methodName, types);
        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: " + methodName + "() on object: "
                    + object.getClass().getName());
        }
        method.setAccessible(true);
        return method.invoke(object, args);
    }

    /**
     * Both checked exceptions become RuntimeException. An exception thrown by the target method
     * arrives as a RuntimeException wrapped around an InvocationTargetException.
     */
    public static Object invokeUnchecked(final Object object, final Method method, final Object... args) {
        try {
            return method.invoke(object, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static counterpart of invokeMethod, with the same normalization and type derivation, taking
     * the class directly instead of from an instance.
     */
    public static Object invokeStatic(final Class clazz, final String methodName, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        args = ReflectUtils.normalizeArgs(args);
        return invokeStaticWithTypes(clazz, methodName, args, ReflectUtils.typesOf(args));
    }

    public static Object invokeStaticWithTypes(final Class clazz, final String methodName, Object[] args,
                                                Class<?>[] types) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        types = ReflectUtils.normalizeTypes(types);
        args = ReflectUtils.normalizeArgs(args);
        final Method method = findAccessibleMethod(clazz, methodName, types);
        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: " + methodName + "() on object: "
                    + clazz.getName());
        }
        method.setAccessible(true);
        // Method.invoke takes a null receiver for static methods; an instance method found here
        // throws NullPointerException.
        return method.invoke(null, args);
    }

    /**
     * Searches depth-first. For each class from clazz up through its superclasses, each direct
     * interface is tried for an exact declaration, then its superinterfaces, before moving to the
     * next interface. Returns the first hit, or null.
     */
    public static Method findInterfaceMethod(Class<?> clazz, String methodName,
                                              Class<?>... parameterTypes) {
        while (clazz != null) {
            for (Class<?> interfaceClass : clazz.getInterfaces()) {
                try {
                    return interfaceClass.getDeclaredMethod(methodName, parameterTypes);
                } catch (NoSuchMethodException ignored) {
                }

                final Method result = findInterfaceMethod(interfaceClass, methodName, parameterTypes);
                if (result != null) {
                    return result;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    public static Method findSuperclassMethod(Class<?> clazz, String methodName,
                                               Class<?>... parameterTypes) {
        // Begins at the superclass, so a declaration on clazz itself is never returned.
        clazz = clazz.getSuperclass();
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException ignored) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * Returns null when nothing matches; the invoke methods turn that null into
     * NoSuchMethodException.
     */
    public static Method findAccessibleMethod(final Class<?> clazz, final String methodName,
                                               final Class<?>... parameterTypes) throws NoSuchMethodException {
        Method accessibleMethod = null;
        try {
            accessibleMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
            ReflectMembers.makeAccessible(accessibleMethod);
        } catch (NoSuchMethodException ignored) {
            Class<?> aClass = clazz;
            // Candidates must share the name and pass the assignability check. The walk stops at
            // the first class that has any candidate, so a subclass match wins over a superclass
            // one.
            while (aClass != null) {

                final Method[] methods = aClass.getDeclaredMethods();
                for (Method method : methods) {
                    if (!method.getName().equals(methodName)
                            || !ReflectMembers
                            .isAssignable(parameterTypes, method.getParameterTypes(), true)) {
                        continue;
                    }

                    // stop at an interface or superclass declaration whose parameters fit better
                    accessibleMethod = resolveMethod(method);
                    if (accessibleMethod != null) {
                        final Class<?>[] methodTypes = method.getParameterTypes();
                        final Class<?>[] matchTypes = accessibleMethod.getParameterTypes();
                        if (ReflectMembers
                                .compareParameterTypes(matchTypes, methodTypes, parameterTypes) < 0) {
                            // Breaking keeps the resolved declaration. Otherwise the candidate
                            // itself is kept, and later candidates of the same class overwrite it,
                            // so the last one in getDeclaredMethods order wins.
                            break;
                        }
                    }
                    accessibleMethod = method;
                }
                if (accessibleMethod != null) {
                    break;
                }
                aClass = aClass.getSuperclass();
            }
            if (accessibleMethod != null) {
                ReflectMembers.makeAccessible(accessibleMethod);
            }
        }
        return accessibleMethod;
    }

    /**
     * Looks for the same name and exact parameters on interfaces of the declaring class or its
     * superclasses, then on its superclasses. Returns null when the method is declared only on
     * that class, for example a private helper.
     */
    public static Method resolveMethod(final Method method) {

        final Class<?> declaringClass = method.getDeclaringClass();

        final String methodName = method.getName();
        final Class<?>[] parameterTypes = method.getParameterTypes();

        Method resolvedMethod = findInterfaceMethod(declaringClass, methodName, parameterTypes);
        if (resolvedMethod == null) {
            resolvedMethod = findSuperclassMethod(declaringClass, methodName, parameterTypes);
        }

        return resolvedMethod;

    }
}
