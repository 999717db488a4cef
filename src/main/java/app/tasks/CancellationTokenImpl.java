/*
 * Implements a cancellation token whose cancelled state is the completion of an internal Void
 * task. cancel completes that task, isCancellationRequested reports whether it is complete, and
 * registered listeners run on the UI executor.
 */
package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class CancellationTokenImpl extends CancellationToken {

    public final TaskImpl<Void> source = new TaskImpl<>();

    @Override
    public final boolean isCancellationRequested() {
        return source.isComplete();
    }

    @Override
    public final CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
        source.addOnSuccessListener(TaskExecutors.uiExecutor, new TokenCancelForwarder(this, onTokenCanceledListener));
        return this;
    }

    public final void cancel() {
        source.trySetResult(null);
    }
}
