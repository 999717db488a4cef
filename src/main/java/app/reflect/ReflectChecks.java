/*
 * Argument guard that throws the library's reflection exception, with a String.format message,
 * when the condition is false.
 */
package app.reflect;

import com.lib.base.util.reflect.ReflectIllegalArgumentsException;

public class ReflectChecks {

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs)
            throws ReflectIllegalArgumentsException {
        if (!expression) {
            throw new ReflectIllegalArgumentsException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
