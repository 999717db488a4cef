/*
 * Adapts an OnFailureListener to the ExecuteResult callback: when a finished task has failed, it
 * posts the listener call to the given executor. cancel() and the posted runnable use the same
 * lock, so once cancel() returns, no runnable that runs later reaches the listener.
 */
package app.task.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import app.core.registry.Task;

public final class ExecuteFailureHandler<TResult> implements ExecuteResult<TResult> {
    public final Object lock = new Object();
    public Executor executor;
    public OnFailureListener failureListener;

    public ExecuteFailureHandler(Executor executor, OnFailureListener onFailureListener) {
        this.failureListener = onFailureListener;
        this.executor = executor;
    }

    @Override // com.huawei.hmf.tasks.ExecuteResult
    public final void cancel() {
        synchronized (lock) {
            this.failureListener = null;
        }
    }

    @Override // com.huawei.hmf.tasks.ExecuteResult
    public final void onComplete(Task<TResult> task) {
        // only failed tasks (neither successful nor canceled) reach the listener
        if (!task.OooOo0O() && !task.OooOo00()) {
            this.executor.execute(new Runnable() {
                public final void run() {
                    synchronized (ExecuteFailureHandler.this.lock) {
                        // Checked under the lock that cancel() takes, so a cancel that lands
                        // before the runnable runs suppresses the call; the listener itself runs
                        // while that lock is held.
                        if (ExecuteFailureHandler.this.failureListener != null) {
                            ExecuteFailureHandler.this.failureListener.onFailure(task.OooOOo0());
                        }
                    }
                }
            });
        }
    }
}
