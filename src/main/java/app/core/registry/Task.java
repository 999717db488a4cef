package app.core.registry;

import android.app.Activity;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.SuccessContinuation;

import java.util.concurrent.Executor;

/**
 * Base type for tasks. State queries and the success and failure listener methods are abstract;
 * the complete, canceled and continuation methods throw UnsupportedOperationException unless a
 * subclass overrides them. Tasks.await chains addOnSuccessListener and addOnFailureListener, so
 * each must return a Task.
 */
public abstract
class Task<TResult> {

    /**
     * Adds a listener that is run on the given executor when the {@code Task} is completed.
     *
     * @param executor the executor to run the listener on
     * @param listener the listener to be called when the {@code Task} is complete
     * @return this {@code Task}
     * @throws UnsupportedOperationException if not implemented by the subclass
     */
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // The overloads do not delegate to one another, so overriding only the executor form
        // leaves the other two throwing.
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    /**
     * Adds a listener that is called when the {@code Task} is completed.
     *
     * @param listener the listener to be called when the {@code Task} is complete
     * @return this {@code Task}
     * @throws UnsupportedOperationException if not implemented by the subclass
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // No executor is given here; which thread runs the listener is left to the subclass.
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    /**
     * Adds a listener bound to an activity that is called when the {@code Task} is completed.
     *
     * @param activity the activity
     * @param listener the listener to be called when the {@code Task} is complete
     * @return this {@code Task}
     * @throws UnsupportedOperationException if not implemented by the subclass
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity and listener are ignored by this default; it must be overridden on its own.
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    /**
     * Returns the result of the {@code Task}.
     *
     * @return the result of the task
     */
    public abstract TResult getResult();

    /**
     * Returns the result of the {@code Task}.
     *
     * @param exceptionType the type of exception that may be thrown
     * @return the result of the task
     * @throws E if the task has failed with an exception of type E
     */
    public abstract <E extends Throwable> TResult getResult(Class<E> exceptionType) throws E;

    /**
     * Returns the exception of the {@code Task}.
     *
     * @return the exception of the {@code Task}
     */

    public abstract Exception getException();


    /**
     * Returns whether the {@code Task} has successfully completed.
     *
     * @return {@code true} if the task has completed successfully
     */
    public abstract boolean isSuccessful();


    /**
     * Returns whether the {@code Task} was canceled.
     *
     * @return {@code true} if the task was canceled
     */
    public abstract boolean isCanceled();

    /**
     * Returns whether the {@code Task} has completed. It may have completed either successfully or
     * exceptionally.
     *
     * @return {@code true} if the task has completed
     */
    public abstract boolean isComplete();

    /**
     * Add a listener which fires if the {@code Task} is canceled.
     *
     * @param listener a user defined listener to fire
     * @return this {@code Task}
     * @throws UnsupportedOperationException if not implemented by the subclass
     */
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        // Cancellation has its own listener methods, apart from the failure listeners; each of the
        // three forms must be overridden separately.
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * Add a listener which fires if the {@code Task} is canceled.
     *
     * @param executor an user-defined executor
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     * @throws UnsupportedOperationException if not implemented by the subclass
     */
    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        // Throws whatever executor is passed; the argument is never used here.
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * Add a listener which fires if the {@code Task} is cancelled.
     *
     * @param activity an user-defined activity
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     * @throws UnsupportedOperationException if not implemented by the subclass
     */
    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        // Same default as the other two forms, ignoring the activity.
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }


    /**
     * Add a listener for when the {@code Task} succeeds.
     *
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    /**
     * Add a listener for when the {@code Task} succeeds.
     *
     * @param executor an user-defined executor
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     */
    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    /**
     * Add a listener for when the {@code Task} succeeds.
     *
     * @param activity an user-defined activity
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     */
    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener);

    /**
     * Add a listener for when the {@code Task} fails.
     *
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     */
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    /**
     * Add a listener for when the {@code Task} fails.
     *
     * @param executor an user-defined executor
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     */
    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    /**
     * Add a listener for when the {@code Task} fails.
     *
     * @param activity an user-defined activity
     * @param listener a user-defined listener to fire
     * @return this {@code Task}
     */
    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);

    /**
     * 在Task完成后执行Continuation，Continuation返回的Task作为后续任务
     * @param continuation 返回后续Task的Continuation
     * @param <TContinuationResult> 后续任务的结果类型
     * @return 后续任务
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Continuation<TResult, Task<TContinuationResult>> continuation) {
        // All continuation methods are optional; a subclass that supports chaining overrides each
        // overload it needs.
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     * 和上个函数性质一样，区别是指定执行Continuation的Executor
     * @param executor 用于执行本Continuation对象的Executor
     * @param continuation 返回后续Task的Continuation
     * @param <TContinuationResult> 后续任务的结果类型
     * @return 后续任务
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        // This executor overload throws independently of the form without an executor.
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     *
     * @param executor 用于执行后续成功事件的Executor
     * @param continuation 成功事件后续的Continuation
     * @param <TContinuationResult> 后续任务的结果类型
     * @return 后续任务
     */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation) {
        // Per its parameters, the continuation follows only a successful completion and yields the
        // follow-up task.
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

    /**
     *
     * @param continuation 成功事件后续的Continuation
     * @param <TContinuationResult> 后续任务的结果类型
     * @return 后续任务
     */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(SuccessContinuation<TResult, TContinuationResult> continuation) {
        // Overriding only the executor form leaves this one throwing.
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

    /**
     * 返回值是一个Task实例，由Continuation根据本Task生成结果
     * @param executor  用于执行本Continuation对象的Executor
     * @param continuation  真正需要处理的Continuation对象
     * @param <TContinuationResult> 后续任务的结果类型
     * @return 后续任务
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // Unlike continueWithTask, the continuation yields a plain result rather than a Task, and
        // that result completes the returned task.
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    /**
     * 和上个函数性质一样，区别是不指定Executor
     * @param continuation 真正需要处理的Continuation对象
     * @param <TContinuationResult> 后续任务的结果类型
     * @return 后续任务
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        // Overriding only the executor form leaves this one throwing.
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

}
