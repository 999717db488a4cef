/*
 * Wraps one value-returning continuation step, and the object returned by OooO0o_2.OooO00o is the
 * target that gets completed in every branch: cancelled, failed or succeeded.
 */
package app.tasks;

import com.google.android.gms.tasks.OooO0o_2;
import com.google.android.gms.tasks.RuntimeExecutionException;

// Runs the continuation on the finished task and completes the result task with its value.
public final class ContinueWithRunnable implements Runnable {
    public final OooO0o_2 continuation;
    public final TaskBase task;

    public ContinueWithRunnable(OooO0o_2 continuationListener, TaskBase task) {
        this.continuation = continuationListener;
        this.task = task;
    }

    @Override
    public final void run() {
        // Cancellation is checked first, so then is never called on a cancelled task, and the
        // result is cancelled instead of failed.
        if (this.task.isCanceled()) {
            OooO0o_2.OooO00o(this.continuation).trySetCanceled();
            return;
        }
        Object result;
        try {
            result = OooO0o_2.OooO0O0(this.continuation).then(this.task);
        }
        catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException is unwrapped when its cause is an Exception. A null or
            // Error cause leaves the wrapper itself as the failure.
            if (e.getCause() instanceof Exception) {
                OooO0o_2.OooO00o(this.continuation).setException((Exception) e.getCause());
                return;
            }
            OooO0o_2.OooO00o(this.continuation).setException(e);
            return;
        } catch (Exception e2) {
            OooO0o_2.OooO00o(this.continuation).setException(e2);
            return;
        }
        OooO0o_2.OooO00o(this.continuation).setResult(result);
    }
}
