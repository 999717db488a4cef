/*
 * Supplies executors for task callbacks: a shared singleton holding a main-thread executor that
 * posts to the main looper, and a factory for background thread pools sized from the processor
 * count.
 */
package app.task.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

    public final Executor mainThreadExecutor;
    public static final TaskExecutors instance = new TaskExecutors();

    public TaskExecutors() {
        mainThreadExecutor = new MainThreadExecutor();
    }

    // Posts every runnable to the main looper.
    public final static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // Posting only queues the command on the main looper, so execute returns before the
            // command runs.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, this gives a core pool of 5 threads and a maximum of 9.
     */
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = cpuCount * 2 + 1;


    public static ExecutorService newBackgroundExecutor() {
        final ThreadPoolExecutor coreExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Core threads also exit after one idle second, so an unused pool holds no threads.
        coreExecutor.allowCoreThreadTimeOut(true);
        return coreExecutor;
    }

    public static Executor getMainThreadExecutor() {
        return instance.mainThreadExecutor;
    }

}
