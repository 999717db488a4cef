/*
 * Binds one declared method of a ReflectClass when constructed, then calls it as a static method
 * as often as needed. Any missing class, missing method or call error is turned into an empty
 * Optional.
 */
package app.display;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

public class StaticMethodInvoker {
    public static final String TAG = "OSGI_NCAM_" + StaticMethodInvoker.class.getSimpleName();

    public Class clazz;
    public Method method;

    public StaticMethodInvoker(ReflectClass reflectClass, String methodName,
                               Class<?>... parameterTypes) {
        clazz = reflectClass.getClazz();
        // If the lookup fails, method stays null and every invokeStatic call returns empty without
        // trying to call anything.
        method = reflectClass.findDeclaredMethod(methodName, parameterTypes).orElse(null);
    }

    /**
     * invoke static method.
     *
     * @param args method params
     * @return return object
     */
    public Optional<Object> invokeStatic(Object... args) {
        if (clazz == null || method == null) {
            return Optional.empty();
        }
        try {
            // For a static method the receiver argument is ignored. An exception thrown inside the
            // target method is logged and returned as empty.
            return Optional.ofNullable(method.invoke(clazz, args));
        } catch (IllegalAccessException e) {
            Log.e(TAG, "invokeS access failed, method name:" + method.getName());
            return Optional.empty();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "invokeS invoke method failed, method name:" + method.getName());
            return Optional.empty();
        }
    }
}
