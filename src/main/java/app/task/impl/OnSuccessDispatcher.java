/*
 * Forwards a task's result to a success listener only when the task succeeded and was not
 * cancelled, posting the call onto the given executor. cancel() nulls the listener under the same
 * lock the posted runnable checks, so queued deliveries are skipped after cancellation.
 */
package app.task.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

import app.core.registry.Task;

public final class OnSuccessDispatcher<TResult> implements ExecuteResult<TResult> {
    public final Object lock = new Object();
    public OnSuccessListener<TResult> listener;
    public Executor executor;

    public OnSuccessDispatcher(Executor executor, OnSuccessListener<TResult> listener) {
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
    public final void onComplete(final Task<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (OnSuccessDispatcher.this.lock) {
                        if (OnSuccessDispatcher.this.listener != null) {
                            // The result is read inside the runnable on the executor's thread, not
                            // at the moment onComplete is called.
                            OnSuccessDispatcher.this.listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
