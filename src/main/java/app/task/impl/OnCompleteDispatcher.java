/*
 * Forwards every completion of a task, whatever its outcome, to a complete listener by posting the
 * call onto the given executor. Clearing the listener through cancel() under the shared lock stops
 * both later calls and calls already queued from reaching it.
 */
package app.task.impl;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

import app.core.registry.Task;

public final class OnCompleteDispatcher<TResult> implements ExecuteResult<TResult> {
    public final Object lock = new Object();
    public OnCompleteListener<TResult> listener;
    public Executor executor;

    public OnCompleteDispatcher(Executor executor, OnCompleteListener<TResult> listener) {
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
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (OnCompleteDispatcher.this.lock) {
                    if (OnCompleteDispatcher.this.listener != null) {
                        // The listener runs while holding the lock, so a cancel() from another
                        // thread waits until this call returns.
                        OnCompleteDispatcher.this.listener.onComplete(task);
                    }
                }
            }
        });
    }
}
