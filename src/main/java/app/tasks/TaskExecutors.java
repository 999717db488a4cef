/*
 * Holds two shared executors: MainThreadExecutor for token callbacks and DirectExecutor for
 * chained task listeners.
 */
package app.tasks;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    @RecentlyNonNull
    public static final Executor uiExecutor = new MainThreadExecutor();
    public static final Executor backgroundExecutor = new DirectExecutor();
}
