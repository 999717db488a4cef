package app.bootstrap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import threading.ThreadUtils;

/**
 * 应用启动时的辅助操作
 */
public class StartupHelper {
    public static final Object lock = new Object();
    public static final String tag = "Magician.MALike";

    public static void applyStartupFixes() {
        disableWatchdogs();
    }
    public static void startAsyncLauncher() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // init2 runs under the class lock. waitForLaunch is static synchronized on the
                // same class, so it blocks until init2 finishes.
                synchronized (StartupHelper.class) {
                    Thread.currentThread().setName("app-async-launcher");
                    AppInitializer.init2();
                }
                // This runs after the lock is released, still on the background thread.
                applyStartupFixes();
            }
        });
    }
    public static void stopFinalizerWatchdog() {
        try {
            // This reaches the runtime's private finalizer watchdog through reflection. Any
            // failure is printed and swallowed.
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object finalizerWatchdog = field.get(null);
            try {
                Class<?> superType = clazz.getSuperclass();
                if (superType == null) {
                    return;
                }
                // The first attempt clears the watchdog's thread field. If that throws, its stop
                // method is invoked instead.
                Field threadField = superType.getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(finalizerWatchdog, null);
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    Class<?> superType = clazz.getSuperclass();
                    if (superType == null) {
                        return;
                    }
                    Method method = superType.getDeclaredMethod("stop");
                    method.setAccessible(true);
                    method.invoke(finalizerWatchdog);
                } catch (Throwable throwable) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void disableWatchdogs() {
        stopFinalizerWatchdog();
    }
    /** The main screen's start: waits until the async launcher's init2 is done. */
    public static void init() {
        waitForLaunch();
    }
    /**
     * The body is empty. A call only waits for the class lock held while init2 runs.
     */
    public static synchronized void waitForLaunch() {
    }
}
