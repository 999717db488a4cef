/*
 * Keeps one shared instance holding a background pool and a main-thread executor, both obtained
 * from app.task.impl.TaskExecutors, plus a direct executor. The static getters return that
 * instance's fields, so every caller shares the same executors.
 */
package app.core.registry;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final
class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();
    public final ExecutorService backgroundExecutor = app.task.impl.TaskExecutors.newBackgroundExecutor();
    public final Executor directExecutor = new DirectExecutor();
    public final Executor mainExecutor = app.task.impl.TaskExecutors.getMainThreadExecutor();

    public static
    ExecutorService getBackgroundExecutor() {
        return instance.backgroundExecutor;
    }

    public static
    Executor getDirectExecutor() {
        return instance.directExecutor;
    }

    public static
    Executor getMainExecutor() {
        return instance.mainExecutor;
    }

    public static final class DirectExecutor implements Executor {
        /**
         * Runs the task synchronously on the caller's thread, so any exception it throws reaches
         * the caller of execute.
         */
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
