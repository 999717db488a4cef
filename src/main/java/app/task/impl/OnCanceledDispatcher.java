/*
 * Forwards a task's completion to a cancel listener, but only when the task ended cancelled, by
 * posting the call onto the given executor. cancel() clears the listener under the same lock that
 * the posted call checks, so a call already queued but not yet run does nothing once cancelled.
 */
package app.task.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;

import java.util.concurrent.Executor;

import app.core.registry.Task;

public final class OnCanceledDispatcher<TResult> implements ExecuteResult<TResult> {
    public final Object lock = new Object();
    public OnCanceledListener listener;
    public Executor executor;

    public OnCanceledDispatcher(Executor executor, OnCanceledListener listener) {
        this.listener = listener;
        this.executor = executor;
    }


    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Completions that are not cancellations are dropped here without touching the executor.
        if (task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (OnCanceledDispatcher.this.lock) {
                        if (OnCanceledDispatcher.this.listener != null) {
                            OnCanceledDispatcher.this.listener.onCanceled();
                        }
                    }
                }
            });
        }
    }
}
