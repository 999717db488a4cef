/*
 * Defines the abstract task contract used across the tasks package: state queries through
 * isComplete, isSuccessful, isCanceled, getResult and getException, plus listener and continuation
 * registration. Subclasses must provide the success and failure listener overloads and the state
 * queries. Every cancel-listener, complete-listener, continueWith, continueWithTask and
 * onSuccessTask overload instead defaults to throwing UnsupportedOperationException, so calling
 * one of them on a subclass that does not override it fails at the call. Each registration method
 * returns a task so calls can be chained.
 */
package app.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;

import java.util.concurrent.Executor;

public abstract class TaskBase<TResult> {
    /**
     * The Executor overloads choose where the listener runs, and ContinueWithTaskRunnable passes
     * TaskExecutors.backgroundExecutor here.
     */
    @NonNull
    public abstract TaskBase<TResult> addOnFailureListener(@RecentlyNonNull Executor executor, @RecentlyNonNull OnFailureListener onFailureListener);

    /**
     * Throws on every call unless a subclass overrides it, and the same holds for the two other
     * cancel-listener overloads below.
     */
    @NonNull
    public TaskBase<TResult> addOnCanceledListener(@RecentlyNonNull Activity activity, @RecentlyNonNull OnCanceledListener onCanceledListener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    @NonNull
    public TaskBase<TResult> addOnCanceledListener(@RecentlyNonNull OnCanceledListener onCanceledListener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * ContinueWithTaskRunnable calls this overload on the task that a continuation returns, so
     * every TaskBase returned from such a continuation needs an override.
     */
    @NonNull
    public TaskBase<TResult> addOnCanceledListener(@RecentlyNonNull Executor executor, @RecentlyNonNull OnCanceledListener onCanceledListener) {
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented");
    }

    @NonNull
    public TaskBase<TResult> addOnCompleteListener(@RecentlyNonNull Activity activity, @RecentlyNonNull OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    @NonNull
    public TaskBase<TResult> addOnCompleteListener(@RecentlyNonNull Executor executor, @RecentlyNonNull OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    @NonNull
    public TaskBase<TResult> addOnCompleteListener(@RecentlyNonNull OnCompleteListener<TResult> onCompleteListener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    @NonNull
    public abstract TaskBase<TResult> addOnFailureListener(@RecentlyNonNull Activity activity, @RecentlyNonNull OnFailureListener onFailureListener);

    @NonNull
    public abstract TaskBase<TResult> addOnFailureListener(@RecentlyNonNull OnFailureListener onFailureListener);

    @NonNull
    public abstract TaskBase<TResult> addOnSuccessListener(@RecentlyNonNull OnSuccessListener<? super TResult> onSuccessListener);

    @NonNull
    public abstract TaskBase<TResult> addOnSuccessListener(@RecentlyNonNull Executor executor, @RecentlyNonNull OnSuccessListener<? super TResult> onSuccessListener);

    @NonNull
    public abstract TaskBase<TResult> addOnSuccessListener(@RecentlyNonNull Activity activity, @RecentlyNonNull OnSuccessListener<? super TResult> onSuccessListener);

    /**
     * ContinueWithRunnable and ContinueWithTaskRunnable hold the per-step logic for a value
     * continuation and for a task continuation, while these base defaults only throw.
     */
    @NonNull
    public <TContinuationResult> TaskBase<TContinuationResult> continueWith(@RecentlyNonNull Executor executor, @RecentlyNonNull Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    @NonNull
    public <TContinuationResult> TaskBase<TContinuationResult> continueWith(@RecentlyNonNull Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    @NonNull
    public <TContinuationResult> TaskBase<TContinuationResult> continueWithTask(@RecentlyNonNull Continuation<TResult, TaskBase<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    @NonNull
    public <TContinuationResult> TaskBase<TContinuationResult> continueWithTask(@RecentlyNonNull Executor executor, @RecentlyNonNull Continuation<TResult, TaskBase<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     * Annotated nullable, so callers must handle a null exception.
     */
    @RecentlyNullable
    public abstract Exception getException();

    @RecentlyNonNull
    public abstract TResult getResult();

    /**
     * The generic throws clause lets the caller name which Throwable type X this call may throw.
     */
    @RecentlyNonNull
    public abstract <X extends Throwable> TResult getResult(@RecentlyNonNull Class<X> cls) throws X;

    /**
     * ContinueWithRunnable checks this before calling the continuation, so a cancelled task leads
     * straight to a cancelled result.
     */
    public abstract boolean isCanceled();

    /**
     * CancellationTokenImpl uses this on its internal task as its cancelled flag.
     */
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /**
     * Both onSuccessTask overloads take a SuccessContinuation rather than a Continuation, and by
     * default they throw.
     */
    @NonNull
    public <TContinuationResult> TaskBase<TContinuationResult> onSuccessTask(@RecentlyNonNull Executor executor, @RecentlyNonNull SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

    @NonNull
    public <TContinuationResult> TaskBase<TContinuationResult> onSuccessTask(@RecentlyNonNull SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }
}
