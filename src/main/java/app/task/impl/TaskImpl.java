/*
 * Implements a one-shot task whose outcome is a result, an exception or cancellation, set once
 * under a single lock. Listeners added before completion are kept in a list as ExecuteResult
 * wrappers, and the completing call runs each one inside the lock. Listeners added after
 * completion are called at once by enqueue. The continuation methods return a fresh TaskImpl that
 * is completed from this task's outcome.
 */
package app.task.impl;

import android.app.Activity;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.SuccessContinuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.core.registry.OooOo00_2;
import app.core.registry.Task;

public final class TaskImpl<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    /**
     * Set by whichever of setResult, setException or trySetCanceled runs first; read and written
     * under lock.
     */
    public boolean completed;
    /**
     * Volatile so that OooOo00 can read it without taking lock; only trySetCanceled sets it, and
     * always together with completed.
     */
    public volatile boolean canceled;
    public Exception exception;
    /**
     * Set to null by notifyListeners once the task completes; enqueue never adds to it after that,
     * because it checks completion first.
     */
    public List<ExecuteResult<TResult>> listeners = new ArrayList();
    public TResult result;

    @Override
    public final Task<TResult> OooO0oO(Activity activity, OnFailureListener onFailureListener) {
        ExecuteFailureHandler executeFailureHandler = new ExecuteFailureHandler(OooOo00_2.OooO0OO(), onFailureListener);
        ActivityListenerRegistry.registerListener(activity, executeFailureHandler);
        return enqueue(executeFailureHandler);
    }

    @Override
    public final Task<TResult> OooO0o(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        return enqueue(new OnCompleteDispatcher(executor, onCompleteListener));
    }

    @Override
    public final Task<TResult> OooO0Oo(Activity activity, OnCompleteListener<TResult> onCompleteListener) {
        OnCompleteDispatcher onCompleteDispatcher = new OnCompleteDispatcher(OooOo00_2.OooO0OO(), onCompleteListener);
        ActivityListenerRegistry.registerListener(activity, onCompleteDispatcher);
        return enqueue(onCompleteDispatcher);
    }

    @Override
    public final Task<TResult> OooO0o0(OnCompleteListener<TResult> onCompleteListener) {
        return OooO0o(OooOo00_2.OooO0OO(), onCompleteListener);
    }

    @Override
    public final Task<TResult> OooO(Executor executor, OnFailureListener onFailureListener) {
        return enqueue(new ExecuteFailureHandler(executor, onFailureListener));
    }

    @Override
    public final Task<TResult> OooOO0(Activity activity, OnSuccessListener<TResult> onSuccessListener) {
        OnSuccessDispatcher onSuccessDispatcher = new OnSuccessDispatcher(OooOo00_2.OooO0OO(), onSuccessListener);
        ActivityListenerRegistry.registerListener(activity, onSuccessDispatcher);
        return enqueue(onSuccessDispatcher);
    }

    @Override
    public final Task<TResult> OooOO0O(OnSuccessListener<TResult> onSuccessListener) {
        return OooOO0o(OooOo00_2.OooO0OO(), onSuccessListener);
    }

    @Override
    public final Task<TResult> OooOO0o(Executor executor, OnSuccessListener<TResult> onSuccessListener) {
        return enqueue(new OnSuccessDispatcher(executor, onSuccessListener));
    }

    @Override
    public final Task<TResult> OooO0oo(OnFailureListener onFailureListener) {
        return OooO(OooOo00_2.OooO0OO(), onFailureListener);
    }

    @Override
    public final Task<TResult> OooO0O0(OnCanceledListener onCanceledListener) {
        return OooO0OO(OooOo00_2.OooO0OO(), onCanceledListener);
    }

    @Override
    public final Task<TResult> OooO0OO(Executor executor, OnCanceledListener onCanceledListener) {
        return enqueue(new OnCanceledDispatcher(executor, onCanceledListener));
    }

    @Override
    public final Task<TResult> OooO00o(Activity activity, OnCanceledListener onCanceledListener) {
        OnCanceledDispatcher onCanceledDispatcher = new OnCanceledDispatcher(OooOo00_2.OooO0OO(), onCanceledListener);
        ActivityListenerRegistry.registerListener(activity, onCanceledDispatcher);
        return enqueue(onCanceledDispatcher);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> OooOo0o(SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        return OooOo(OooOo00_2.OooO0OO(), successContinuation);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> OooOo(Executor executor, final SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        final TaskImpl taskImpl = new TaskImpl();
        OooOO0o(executor, new OnSuccessListener<TResult>() {
            @Override // com.huawei.hmf.tasks.OnSuccessListener
            public final void onSuccess(TResult tresult) {
                Task then;
                try {
                    then = successContinuation.then(tresult);
                } catch (Exception e) {
                    taskImpl.setException(e);
                    return;
                }
                // A null Task leaves nothing to wait on, so the derived task fails with a
                // NullPointerException instead.
                if (then == null) {
                    taskImpl.setException(new NullPointerException("SuccessContinuation returned null"));
                    return;
                }
                // Mirrors the inner task: success copies its result, cancellation cancels, and any
                // other outcome copies its exception.
                then.OooO0o0(new OnCompleteListener<TContinuationResult>() {
                    @Override // com.huawei.hmf.tasks.OnCompleteListener
                    public final void onComplete(Task<TContinuationResult> task) {
                        if (task.OooOo0O()) {
                            taskImpl.setResult(task.OooOOo());
                        } else if (task.OooOo00()) {
                            taskImpl.trySetCanceled();
                        } else {
                            taskImpl.setException(task.OooOOo0());
                        }
                    }
                });
            }
        });
        OooO0oo(new OnFailureListener() {
            @Override // com.huawei.hmf.tasks.OnFailureListener
            public final void onFailure(Exception exc) {
                taskImpl.setException(exc);
            }
        });
        // trySetCanceled simply returns false if the derived task has already finished.
        OooO0O0(new OnCanceledListener() {
            @Override // com.huawei.hmf.tasks.OnCanceledListener
            public final void onCanceled() {
                taskImpl.trySetCanceled();
            }
        });
        return taskImpl;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> OooOOOO(Continuation<TResult, Task<TContinuationResult>> continuation) {
        return OooOOOo(OooOo00_2.OooO0OO(), continuation);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> OooOOOo(Executor executor, final Continuation<TResult, Task<TContinuationResult>> continuation) {
        final TaskImpl taskImpl = new TaskImpl();
        OooO0o(executor, new OnCompleteListener<TResult>() {
            @Override // com.huawei.hmf.tasks.OnCompleteListener
            public final void onComplete(Task<TResult> task) {
                Task then;
                try {
                    then = continuation.then(task);
                } catch (Exception e) {
                    taskImpl.setException(e);
                    return;
                }
                if (then == null) {
                    taskImpl.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                then.OooO0o0(new OnCompleteListener<TContinuationResult>() {
                    @Override // com.huawei.hmf.tasks.OnCompleteListener
                    public final void onComplete(Task<TContinuationResult> task) {
                        if (task.OooOo0O()) {
                            taskImpl.setResult(task.OooOOo());
                        } else if (task.OooOo00()) {
                            taskImpl.trySetCanceled();
                        } else {
                            taskImpl.setException(task.OooOOo0());
                        }
                    }
                });
            }
        });
        return taskImpl;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> OooOOO0(Continuation<TResult, TContinuationResult> continuation) {
        return OooOOO(OooOo00_2.OooO0OO(), continuation);
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> OooOOO(Executor executor, final Continuation<TResult, TContinuationResult> continuation) {
        final TaskImpl taskImpl = new TaskImpl();
        OooO0o(executor, new OnCompleteListener<TResult>() {
            @Override // com.huawei.hmf.tasks.OnCompleteListener
            public final void onComplete(Task<TResult> task) {
                if (task.OooOo00()) {
                    taskImpl.trySetCanceled();
                    return;
                }
                try {
                    taskImpl.setResult(continuation.then(task));
                } catch (Exception e) {
                    taskImpl.setException(e);
                }
            }
        });
        return taskImpl;
    }

    @Override
    public final boolean OooOo0() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed;
        }
        return z;
    }

    @Override
    public final boolean OooOo00() {
        return this.canceled;
    }

    @Override
    public final boolean OooOo0O() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed && !OooOo00() && this.exception == null;
        }
        return z;
    }

    @Override
    public final TResult OooOOo() {
        TResult tresult;
        synchronized (this.lock) {
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            tresult = this.result;
        }
        return tresult;
    }

    @Override
    public final <E extends Throwable> TResult OooOOoo(Class<E> cls) throws E {
        TResult tresult;
        synchronized (this.lock) {
            if (cls != null) {
                if (cls.isInstance(this.exception)) {
                    throw cls.cast(this.exception);
                }
            }
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            tresult = this.result;
        }
        return tresult;
    }

    @Override
    public final Exception OooOOo0() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    /**
     * Checks and adds in one locked step so that no completion can slip in between and leave the
     * listener uncalled. A listener for an already finished task is called after the lock is
     * released.
     */
    public final Task<TResult> enqueue(ExecuteResult<TResult> executeResult) {
        boolean isComplete;
        synchronized (this.lock) {
            isComplete = OooOo0();
            if (!isComplete) {
                this.listeners.add(executeResult);
            }
        }
        if (isComplete) {
            executeResult.onComplete(this);
        }
        return this;
    }

    /**
     * The first completion wins: once completed is set, later setResult, setException or
     * trySetCanceled calls change nothing; e.g. setResult(5) then setException(e) leaves OooOo0O
     * true and OooOOo returning 5.
     */
    public final void setResult(TResult tresult) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = tresult;
                // Wakes any thread in lock.wait(); notifyListeners then runs while this lock is
                // still held.
                this.lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final void setException(Exception exc) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.exception = exc;
                this.lock.notifyAll();
                notifyListeners();
            }
        }
    }

    /**
     * Unlike setResult and setException, reports whether it won: false when another outcome
     * already completed the task.
     */
    public final boolean trySetCanceled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.canceled = true;
            this.lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    /**
     * In this class it is called only by the three completion methods, with the lock held, so each
     * queued onComplete runs on the completing thread. A listener's RuntimeException propagates to
     * the completing caller; any other exception is wrapped in a RuntimeException.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            for (ExecuteResult<TResult> executeResult : this.listeners) {
                try {
                    executeResult.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.listeners = null;
        }
    }
}
