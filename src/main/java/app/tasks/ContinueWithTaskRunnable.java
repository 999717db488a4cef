/*
 * Runs a continuation that returns another task and chains the outcome to that task. The
 * continuation object both supplies then, through OooO_2.OooO00o, and listens for the returned
 * task's success, failure and cancellation.
 */
package app.tasks;

import com.google.android.gms.tasks.OooO_2;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

// Runs the continuation and forwards the outcome of the task it returns to the listener.
public final class ContinueWithTaskRunnable implements Runnable {
    public final OooO_2 continuation;
    public final TaskBase task;

    public ContinueWithTaskRunnable(OooO_2 continuationListener, TaskBase task) {
        this.continuation = continuationListener;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskBase nextTask;
        try {
            nextTask = (TaskBase) OooO_2.OooO00o(this.continuation).then(this.task);
        }
        catch (RuntimeExecutionException e) {
            // Unwraps the exception the same way as the value-returning variant: an Exception
            // cause becomes the failure, and otherwise the RuntimeExecutionException itself does.
            if (e.getCause() instanceof Exception) {
                OooO_2.OooO0O0(this.continuation).setException((Exception) e.getCause());
                return;
            }
            OooO_2.OooO0O0(this.continuation).setException(e);
            return;
        } catch (Exception e2) {
            OooO_2.OooO0O0(this.continuation).setException(e2);
            return;
        }
        // A null task becomes a NullPointerException, delivered through the continuation's own
        // onFailure rather than through the completion target.
        if (nextTask == null) {
            this.continuation.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor executor = TaskExecutors.backgroundExecutor;
        // The returned task must override addOnCanceledListener(Executor, ...), because TaskBase's
        // default throws UnsupportedOperationException.
        nextTask.addOnSuccessListener(executor, this.continuation);
        nextTask.addOnFailureListener(executor, this.continuation);
        nextTask.addOnCanceledListener(executor, this.continuation);
    }
}
