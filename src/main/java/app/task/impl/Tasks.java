/*
 * Static helpers for tasks: making an already-completed task, joining several tasks into one that
 * settles after all have reported, reading a result or error, and running a callable on an
 * executor. whenAll does the joining through one shared AllTasksListener. whenAllTasks and
 * whenAllResults chain a continuation on that joined task to build their lists.
 */
package app.task.impl;

import android.os.Looper;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.core.registry.TaskSource;
import app.core.registry.CoreExecutors;
import app.core.registry.Task;

public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskSource<TResult> completionTaskSource = new TaskSource<TResult>();
        completionTaskSource.setResult(result);
        return completionTaskSource.getTask();
    }

    public static Task<List<Task<?>>> whenAllTasks(Collection<? extends Task<?>> collection) {

        return whenAll(collection).continueWith(new Continuation<Void, List<Task<?>>>() {
            @Override
            public List<Task<?>> then(Task<Void> task) throws Exception {
                // The list copies the input collection in its iteration order, so the caller gets
                // back the same task objects it passed in.
                List<Task<?>> taskList = new ArrayList(collection.size());
                taskList.addAll(collection);
                return taskList;
            }
        });

    }

    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<?>> collection) {
        return whenAll(collection).continueWith(new Continuation<Void, List<TResult>>() {
            @Override
            public List<TResult> then(Task<Void> task) throws Exception {
                List<TResult> resultList = new ArrayList<>();
                for (Task<?> singleTask : collection) {
                    // Each result is cast to TResult without a check, so a result of another type
                    // fails only when the caller reads that element.
                    resultList.add((TResult) singleTask.getResult());
                }
                return resultList;
            }
        });

    }

    // Completes once every task has reported success, failure or cancellation.
    public static Task<Void> whenAll(Collection<? extends Task<?>> collection) {
        // An empty collection yields an already-successful task, since no listener would ever fire
        // to settle one.
        if (collection.isEmpty()) {
            return forResult((Void) null);
        }

        // Every element is checked before any listener is attached, so a null entry throws without
        // leaving listeners on the earlier tasks.
        for (Task<?> task : collection) {
            if (task == null) {
                throw new NullPointerException("task can not is null");
            }
        }

        TaskImpl<Void> completionTaskSource = new TaskImpl<>();
        // The expected count equals the collection size and one listener is shared, so each task's
        // report counts toward the same total; with three tasks, the joined task settles on the
        // third report.
        AllTasksListener partListener = new AllTasksListener(collection.size(), completionTaskSource);
        for (Task<?> task : collection) {
            task.addOnSuccessListener(CoreExecutors.getDirectExecutor(), partListener);
            task.addOnFailureListener(CoreExecutors.getDirectExecutor(), partListener);
            task.addOnCanceledListener(CoreExecutors.getDirectExecutor(), partListener);
        }
        return completionTaskSource;
    }

    public static final class BlockingListener<TResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onCanceled() {
            this.latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            this.latch.countDown();
        }
    }

    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        // Both a cancelled task and a task with an exception throw; for a cancelled task with no
        // exception, the cause passed is null.
        if (!task.isCanceled() && task.getException() == null) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    public static void checkNotOnMainThread(String errorMessage) {
        // Compares the current thread's looper with the main looper; a thread without a looper
        // gets null here and passes the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public final <TResult> Task<TResult> callAsync(Executor executor, final Callable<TResult> callable) {
        final TaskSource<TResult> completionTaskSource = new TaskSource<TResult>();
        // Errors from the callable are stored on the task inside the runnable, while exceptions
        // from execute itself, such as a rejected submission, are caught here, so the caller gets
        // a failed task instead of a thrown exception.
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TResult result = callable.call();
                        completionTaskSource.setResult(result);
                    } catch (Exception e) {
                        completionTaskSource.setException(e);
                    }
                }
            });

        } catch (Exception e) {
            completionTaskSource.setException(e);
        }
        return completionTaskSource.getTask();
    }
}
