/*
 * Counts the outcomes of a fixed number of tasks and settles one shared Void task when the count
 * is reached. A single instance is registered as the success, failure and cancel listener on every
 * task. Each callback increments the count under one lock, records any failure or cancellation,
 * and then checks whether to settle.
 */
package app.task.impl;

import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

public final class AllTasksListener<TResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {
    /**
     * Number of reports to wait for; it must equal the number of watched tasks so the target
     * settles when the last one reports.
     */
    public final  int expectedCount;
    public final TaskImpl<Void> target;
    public final Object lock = new Object();
    public int completedCount;
    /**
     * Only the most recent failure is kept; with two failures, the later one becomes the cause.
     */
    public Exception failure;
    public boolean cancelled;

    public AllTasksListener(int expectedCount, TaskImpl<Void> target) {
        this.expectedCount = expectedCount;
        this.target = target;
    }

    // Settles the target once all tasks have reported; a failure wins over a cancellation.
    public final void dispatchIfDone() {
        if (this.completedCount >= this.expectedCount) {
            if (this.failure != null) {
                this.target.setException(new ExecutionException("a task failed", this.failure));
            } else if (this.cancelled) {
                this.target.trySetCanceled();
            } else {
                this.target.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            ++this.completedCount;
            this.cancelled = true;
            this.dispatchIfDone();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        synchronized (this.lock) {
            ++this.completedCount;
            this.failure = e;
            this.dispatchIfDone();
        }
    }

    @Override
    public final void onSuccess(TResult result) {
        synchronized (this.lock) {
            ++this.completedCount;
            this.dispatchIfDone();
        }
    }
}
