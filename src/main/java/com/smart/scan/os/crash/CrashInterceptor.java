/*
 * Keeps the main thread running after uncaught exceptions by re-entering Looper.loop inside a loop
 * that is itself posted to the main looper. Each caught throwable is printed and offered to the
 * optional static handler. If the handler does not consume it and it matches isIgnorableCrash, the
 * process exit is scheduled; any other throwable just restarts the loop.
 */
package com.smart.scan.os.crash;

import android.os.Handler;
import android.os.Looper;
import android.view.InflateException;

import androidx.annotation.NonNull;

import threading.ThreadUtils;

public class CrashInterceptor {
    /**
     * This is shared static state, set through setExceptionHandler; null means every throwable
     * goes straight to the type check.
     */
    public static UnCaughtExceptionHandler exceptionHandler;

    /**
     * Matches by type or message text. For example, a RuntimeException whose message begins with
     * "Unable to start activity" returns true, while null or an IllegalStateException with no
     * message returns false.
     */
    public static boolean isIgnorableCrash(Throwable t) {
        if (t == null) {
            return false;
        } else {
            return (t instanceof InflateException) || t instanceof OutOfMemoryError||
                    (t.getMessage() != null && t.getMessage().startsWith("Unable to start activity")) ||
                    (t.getMessage() != null && t.getMessage().contains("Only the original thread that created a view hierarchy can touch its views"));
        }
    }

    /**
     * 在主线程Looper中加一层保护，如果抛出异常则进行捕获
     */
    public static void guardMainLooper() {
        // runLooperGuard runs as one message inside the outer loop, and its nested Looper.loop
        // dispatches the rest of the queue from then on.
        new Handler(Looper.getMainLooper()).post(CrashInterceptor::runLooperGuard);
    }

    /**
     * 循环调用Looper.loop，捕获异常后：若未被处理器消费且属于上述指定类型，则延迟100ms退出应用；否则继续循环
     */
    public static void runLooperGuard() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                e.printStackTrace();
                // A handler that returns true prevents the exit even for matching throwables.
                // Throwables that do not match never cause an exit.
                if ((exceptionHandler == null || !exceptionHandler.onHandleException(e)) && isIgnorableCrash(e)) {
                    // The exit is posted with a 100 ms delay rather than run inline, so the guard
                    // loop re-enters Looper.loop first.
                    ThreadUtils.postDelayed(CrashInterceptor::exitApp, 100L);
                }
            }
        }
    }

    public static void exitApp() {
        System.exit(0);
    }

    public static void setExceptionHandler(UnCaughtExceptionHandler exceptionHandler) {
        CrashInterceptor.exceptionHandler = exceptionHandler;
    }

    public interface UnCaughtExceptionHandler {
        boolean onHandleException(@NonNull Throwable throwable);
    }
}
