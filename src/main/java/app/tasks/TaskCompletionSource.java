/*
 * Acts as the producer side of a task. It wraps a TaskImpl, exposes it as a TaskBase through
 * getTask, and completes it by delegating each set and trySet call.
 */
package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> source = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    /**
     * Registers a CancelTokenListener built around this source with the token, so that cancelling
     * the token is routed to this source.
     */
    public TaskCompletionSource(@RecentlyNonNull CancellationToken cancellationToken) {
        cancellationToken.onCanceledRequested(new CancelTokenListener(this));
    }

    public static TaskImpl getSource(TaskCompletionSource taskCompletionSource) {
        return taskCompletionSource.source;
    }

    @NonNull
    public TaskBase<TResult> getTask() {
        return source;
    }

    public void setException(@RecentlyNonNull Exception e) {
        source.setException(e);
    }

    public void setResult(@Nullable TResult result) {
        source.setResult(result);
    }

    public boolean trySetException(@RecentlyNonNull Exception e) {
        return source.trySetException(e);
    }

    /**
     * The try variants return TaskImpl's boolean result instead of returning void.
     */
    public boolean trySetResult(@Nullable TResult result) {
        return source.trySetResult(result);
    }
}
