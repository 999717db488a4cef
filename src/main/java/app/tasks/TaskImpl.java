/*
 * Holds the single outcome of an asynchronous operation, which is a result, an exception or
 * cancellation, and runs registered callbacks and continuations once that outcome is known. Each
 * add or continue method wraps its callback and executor in a holder, passes it to
 * listeners.OooO00o, then calls notifyListeners, so callbacks added after completion still fire.
 * Completion goes through the set and trySet methods, which set isComplete under lock at most once
 * and then call listeners.OooO0O0 outside the lock. The getters read state under the same lock and
 * throw if the task is unfinished, canceled or failed.
 */
package app.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OooO0o_2;
import com.google.android.gms.tasks.OooOO0O_2;
import com.google.android.gms.tasks.OooOO0_2;
import com.google.android.gms.tasks.OooOOO0_2;
import com.google.android.gms.tasks.OooOOOO_2;
import com.google.android.gms.tasks.OooOOO_2;
import com.google.android.gms.tasks.OooO_2;
import com.google.android.gms.tasks.OooOo00_2;
import com.google.android.gms.tasks.OooOo_2;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class TaskImpl<TResult> extends TaskBase<TResult> {
    /**
     * Every completion and every read of isComplete, exception and result synchronizes on this
     * object.
     */
    public final Object lock = new Object();
    public final OooOo00_2<TResult> listeners = new OooOo00_2<>();
    /**
     * Written only under lock at completion but read without it by isCanceled(), so volatile is
     * what makes the write visible to other threads.
     */
    public volatile boolean isCanceled;
    /**
     * Set once by a completion method and never reset; afterwards setResult and setException throw
     * and the trySet methods return false.
     */
    @GuardedBy("mLock")
    public boolean isComplete;
    /**
     * Non-null only for a failed task, which is how a failure is told apart from a success whose
     * result is null.
     */
    @GuardedBy("mLock")
    public Exception exception;
    /**
     * May legitimately be null on success, so callers should use isSuccessful rather than a null
     * check.
     */
    @GuardedBy("mLock")
    @Nullable
    public TResult result;

    /**
     * If the task is already complete, the notifyListeners call dispatches at once; otherwise
     * dispatch waits for a completion method.
     */
    @NonNull
    @Override
    public final TaskBase<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener onFailureListener) {
        OooOOO0_2<TResult> failureHolder = new OooOOO0_2<>(executor, onFailureListener);
        listeners.OooO00o(failureHolder);
        notifyListeners();
        return this;
    }

    @Override
    @NonNull
    public final TaskBase<TResult> addOnCanceledListener(@NonNull Activity activity, @NonNull OnCanceledListener onCanceledListener) {
        // Activity-bound variants always use TaskExecutors.uiExecutor, and the same holder is also
        // passed to the object OooOo_2.OooO00o returns for the activity before notification.
        final OooOO0_2<TResult> callback = new OooOO0_2<>(TaskExecutors.uiExecutor, onCanceledListener);
        listeners.OooO00o(callback);
        OooOo_2.OooO00o(activity).OooO0O0(callback);
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnCanceledListener(@NonNull OnCanceledListener onCanceledListener) {
        // Overloads without an executor default to TaskExecutors.uiExecutor.
        return addOnCanceledListener(TaskExecutors.uiExecutor, onCanceledListener);
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnCanceledListener(@NonNull Executor executor, @NonNull OnCanceledListener onCanceledListener) {
        listeners.OooO00o(new OooOO0_2<>(executor, onCanceledListener));
        notifyListeners();
        return this;
    }

    @Override
    @NonNull
    public final TaskBase<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TResult> onCompleteListener) {
        OooOO0O_2<TResult> callback = new OooOO0O_2<>(TaskExecutors.uiExecutor, onCompleteListener);
        listeners.OooO00o(callback);
        OooOo_2.OooO00o(activity).OooO0O0(callback);
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> onCompleteListener) {
        listeners.OooO00o(new OooOO0O_2<>(executor, onCompleteListener));
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> onCompleteListener) {
        return addOnCompleteListener(TaskExecutors.uiExecutor, onCompleteListener);
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        OooOOO0_2<TResult> callback = new OooOOO0_2<>(TaskExecutors.uiExecutor, listener);
        listeners.OooO00o(callback);
        OooOo_2.OooO00o(activity).OooO0O0(callback);
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnFailureListener(@NonNull OnFailureListener onFailureListener) {
        return addOnFailureListener(TaskExecutors.uiExecutor, onFailureListener);
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TResult> listener) {
        OooOOO_2<TResult> callback = new OooOOO_2<>(TaskExecutors.uiExecutor, listener);
        listeners.OooO00o(callback);
        OooOo_2.OooO00o(activity).OooO0O0(callback);
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> onSuccessListener) {
        return addOnSuccessListener(TaskExecutors.uiExecutor, onSuccessListener);
    }

    @NonNull
    @Override
    public final TaskBase<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> onSuccessListener) {
        listeners.OooO00o(new OooOOO_2<>(executor, onSuccessListener));
        notifyListeners();
        return this;
    }

    @NonNull
    @Override
    public final <TContinuationResult> TaskBase<TContinuationResult> continueWith(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation) {
        // The dependent task is returned at once and stays incomplete until the OooO0o_2 holder,
        // which is given the continuation and this new task, acts after this task finishes.
        final TaskImpl<TContinuationResult> task = new TaskImpl<>();
        listeners.OooO00o(new OooO0o_2<>(executor, continuation, task));
        notifyListeners();
        return task;
    }

    @NonNull
    @Override
    public final <TContinuationResult> TaskBase<TContinuationResult> continueWith(@NonNull Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(TaskExecutors.uiExecutor, continuation);
    }

    @NonNull
    @Override
    public final <TContinuationResult> TaskBase<TContinuationResult> continueWithTask(@NonNull Continuation<TResult, TaskBase<TContinuationResult>> continuation) {
        return continueWithTask(TaskExecutors.uiExecutor, continuation);
    }

    @NonNull
    @Override
    public final <TContinuationResult> TaskBase<TContinuationResult> continueWithTask(@NonNull Executor executor, @NonNull Continuation<TResult, TaskBase<TContinuationResult>> continuation) {
        // Like continueWith, but the continuation produces a task, and the OooO_2 holder receives
        // the new task to complete.
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        listeners.OooO00o(new OooO_2<>(executor, continuation, task));
        notifyListeners();
        return task;
    }

    @Override
    public final TResult getResult() {
        // Checks run in a fixed order: unfinished throws IllegalStateException, canceled throws
        // CancellationException, a stored failure is wrapped in RuntimeExecutionException, and
        // only then is the result returned, possibly null.
        synchronized (lock) {
            checkNotComplete();
            checkCanceled();
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Nullable
    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final <X extends Throwable> TResult getResult(@NonNull Class<X> aClass) throws X {
        synchronized (lock) {
            checkNotComplete();
            checkCanceled();
            // Lets callers receive one failure type unwrapped: with aClass set to
            // IOException.class and a stored IOException, that exception itself is thrown, while
            // any other exception is still wrapped. isInstance(null) is false, so a successful
            // task falls through to its result.
            if (aClass.isInstance(exception)) {
                throw aClass.cast(exception);
            }

            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @NonNull
    @Override
    public final <TContinuationResult> TaskBase<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        // ContinueWithDispatch shows how an OooOOOO_2 holder runs the success continuation on
        // getResult() and feeds failures, cancellation and the outcome of the returned task back
        // into that holder.
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        listeners.OooO00o(new OooOOOO_2<>(executor, successContinuation, task));
        notifyListeners();
        return task;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return isComplete;
        }
    }

    @Override
    public final boolean isCanceled() {
        // Reads without the lock, relying on the field being volatile.
        return isCanceled;
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A canceled task and a task with an exception are both complete yet unsuccessful; a
            // successful task may still have a null result.
            return isComplete && !isCanceled && exception == null;
        }
    }

    @NonNull
    @Override
    public final <TContinuationResult> TaskBase<TContinuationResult> onSuccessTask(@NonNull SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        return onSuccessTask(TaskExecutors.uiExecutor, successContinuation);
    }

    /**
     * Returns false and changes nothing if any outcome is already recorded, so competing producers
     * can all call it.
     */
    public final boolean trySetResult(@Nullable TResult result) {
        synchronized (lock) {
            if (isComplete) {
                return false;
            }
            isComplete = true;
            this.result = result;
        }
        // Called after the lock is released, so the lock is not held while callbacks run,
        // including callbacks a direct executor runs inline on this thread.
        listeners.OooO0O0(this);
        return true;
    }

    /**
     * Strict form of trySetResult: a second completion throws DuplicateTaskCompletionException
     * instead of returning false.
     */
    public final void setResult(@Nullable TResult result) {
        synchronized (lock) {
            checkAlreadyComplete();
            isComplete = true;
            this.result = result;
        }
        listeners.OooO0O0(this);
    }

    public final void setException(@NonNull Exception exception) {
        // The null check happens before the lock is taken, so a null argument fails without
        // marking the task complete.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            checkAlreadyComplete();
            isComplete = true;
            this.exception = exception;
        }
        listeners.OooO0O0(this);
    }

    public final boolean trySetCanceled() {
        synchronized (lock) {
            if (isComplete) {
                return false;
            }
            isComplete = true;
            // Both flags are set, so getResult throws CancellationException while getException
            // stays null.
            isCanceled = true;
        }
        listeners.OooO0O0(this);
        return true;
    }

    /**
     * Follows the same contract as trySetResult, returning false on an already completed task, but
     * records a failure.
     */
    public final boolean trySetException(@NonNull Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            if (isComplete) {
                return false;
            }
            isComplete = true;
            this.exception = exception;
        }
        listeners.OooO0O0(this);
        return true;
    }

    @GuardedBy("mLock")
    public final void checkNotComplete() {
        // Preconditions.checkState throws IllegalStateException with this message when isComplete
        // is false, so callers must hold the lock and call it before reading the result.
        Preconditions.checkState(isComplete, "Task is not yet complete");
    }

    @GuardedBy("mLock")
    public final void checkAlreadyComplete() {
        // Called inside the completion lock, so this check and the following write of isComplete
        // cannot interleave with another completer.
        if (isComplete) {
            // a task can only be completed once
            throw DuplicateTaskCompletionException.of(this);
        }
    }

    @GuardedBy("mLock")
    public final void checkCanceled() {
        if (isCanceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    /**
     * Dispatches only when already complete; before completion, a newly added holder waits for the
     * listeners.OooO0O0 call that the completion method makes.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            if (!isComplete) {
                return;
            }
        }

        listeners.OooO0O0(this);
    }
}
