/*
 * Loads a class by its fully qualified name and looks up its methods through reflection. Lookups,
 * failures and call errors are turned into empty Optionals and logged instead of thrown. If the
 * class cannot be found, clazz and methods stay null and every lookup returns empty.
 * StaticMethodInvoker uses getClazz and findDeclaredMethod to bind one method ahead of time.
 */
package app.display;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

public class ReflectClass {
    public static final String TAG = "ReflectClass";
    public Class clazz;
    public Method[] methods;

    public ReflectClass(String classNameString) {
        clazz = loadClass(classNameString).orElse(null);
        if (clazz == null) {
            return;
        }
        // getMethods lists only public methods, including inherited ones. The order of the
        // returned array is not specified.
        methods = clazz.getMethods();
    }

    /**
     * find public method.
     *
     * @param methodName  method to be found
     * @return Optional<Method> Method
     */
    public final Optional<Method> findMethod(String methodName) {
        if (methods == null) {
            return Optional.empty();
        }
        // Matching is by name alone. With overloaded methods, whichever one the array lists first
        // is returned, whatever its parameter types.
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                return Optional.of(method);
            }
        }
        Log.e(TAG, "Can't " + "findMethod" + " method: " + methodName);
        return Optional.empty();
    }

    public final Optional<Class> loadClass(String classNameString) {
        try {
            Class cls = Class.forName(classNameString);
            return Optional.ofNullable(cls);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "getClass class name invalid:" + classNameString);
            return Optional.empty();
        }
    }

    public Class getClazz() {
        return clazz;
    }

    /**
     * Unlike findMethod, this finds methods declared on the class itself at any access level, but
     * never inherited ones, and the parameter types must match exactly.
     */
    public Optional<Method> findDeclaredMethod(String methodName, Class<?>... parameterTypes) {
        if (clazz == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(clazz.getDeclaredMethod(methodName, parameterTypes));
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getMethod method invalid! method name:" + methodName);
            return Optional.empty();
        }
    }

    /**
     * invoke the method of class.
     *
     * @param methodName  method to be invoked
     * @param args  parameters to be transported to method
     * @return Optional<Object> object
     */
    public Optional<Object> invokeMethod(String methodName, Object... args) {
        Method method = findMethod(methodName).orElse(null);
        if (method == null) {
            return Optional.empty();
        }
        try {
            // clazz is passed as the receiver, which reflection ignores for static methods. A void
            // method or a null result also yields empty, so empty does not always mean the call
            // failed.
            return Optional.ofNullable(method.invoke(clazz, args));
        } catch (IllegalAccessException e) {
            Log.e(TAG, "invokeS can't access:" + methodName);
            return Optional.empty();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "invoke failed!, methodName:" + methodName);
            return Optional.empty();
        }
    }
}
