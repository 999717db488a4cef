/*
 * Queues method calls and replays them later by reflection. enqueue stores the target, the
 * arguments and a method name read from the current stack trace. executeAll looks up a declared
 * method of that name on the target's class and invokes it with the stored arguments. Both methods
 * synchronize on the invoker, and the executed flag lets executeAll replay a batch only once;
 * every enqueue clears the flag so the next batch can run.
 */
package app.location.overlay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class DeferredInvoker {
    public ArrayList<PendingCall> pendingCalls = new ArrayList();
    public boolean executed = false;

    public static final class PendingCall {
        public Object target;
        public String methodName;
        public Object[] args;
        public Class<?>[] paramTypes;

        /**
         * Parameter types come from the arguments' runtime classes, so an Integer argument records
         * Integer.class, not int.class. A null argument throws here, which enqueue's catch
         * swallows, so that call is not queued. With no arguments, both arrays stay null, which
         * getDeclaredMethod and invoke accept as no parameters.
         */
        public PendingCall(Object target, String methodName, Object... arguments) {
            this.target = target;
            this.methodName = methodName;
            if (arguments != null && arguments.length > 0) {
                this.paramTypes = new Class[arguments.length];
                for (int i = 0; i < arguments.length; i++) {
                    this.paramTypes[i] = arguments[i].getClass();
                }
                this.args = new Object[arguments.length];
                for (int j = 0; j < arguments.length; j++) {
                    this.args[j] = arguments[j];
                }
            }
        }
    }

    // records the name of the calling method so the call can be replayed later
    public final synchronized void enqueue(Object target, Object... arguments) {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace != null && stackTrace.length >= 3) {
                this.pendingCalls.add(new PendingCall(target, stackTrace[3].getMethodName(), arguments));
            }
        } catch (Throwable t) {
        }
        // Cleared even when capturing the call failed, so a following executeAll still replays
        // anything queued earlier.
        this.executed = false;
    }

    public final synchronized void executeAll() {
        if (!this.executed) {
            this.executed = true;
            for (int i = 0; i < this.pendingCalls.size(); i++) {
                PendingCall pendingCall = (PendingCall) this.pendingCalls.get(i);
                try {
                    if (pendingCall.target != null) {
                        Class cls = pendingCall.target.getClass();
                        Method method = null;
                        try {
                            // getDeclaredMethod searches only the target's own class, not its
                            // superclasses.
                            method = cls.getDeclaredMethod(pendingCall.methodName, pendingCall.paramTypes);
                        } catch (NoSuchMethodException e) {
                            // retry with the first interface of each argument type
                            if (pendingCall.paramTypes != null && pendingCall.paramTypes.length > 0) {
                                // Any slot whose argument type implements no interface stays null.
                                // If this lookup also fails, its NoSuchMethodException reaches the
                                // outer catch, and the loop moves on to the next call.
                                Class[] interfaceTypes = new Class[pendingCall.paramTypes.length];
                                for (int j = 0; j < pendingCall.paramTypes.length; j++) {
                                    if (pendingCall.paramTypes[j].getInterfaces().length > 0) {
                                        interfaceTypes[j] = pendingCall.paramTypes[j].getInterfaces()[0];
                                    }
                                }
                                method = cls.getDeclaredMethod(pendingCall.methodName, interfaceTypes);
                            }
                        }
                        if (method != null) {
                            // Makes private and package-private methods callable too.
                            method.setAccessible(true);
                            method.invoke(pendingCall.target, pendingCall.args);
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // The batch is discarded after a single replay, whether or not each call succeeded.
            this.pendingCalls.clear();
        }
    }
}
