package app.core.registry;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.task.impl.TaskImpl;

/**
 * The type Tasks. 用来生成Task实例并执行
 *
 */
public
class Tasks {

    /**
     * Static and non-final; the call methods all go through whatever instance it holds.
     */
    public static app.task.impl.Tasks impl = new app.task.impl.Tasks();

    /**
     * 返回出错的Task
     * @param exception 任务的错误
     * @return 以该错误结束的Task
     */
    public static <TResult> Task<TResult> forException(Exception exception) {
        // Raw TaskSource, so the result type is unchecked; the task has already failed when
        // returned.
        TaskSource taskSource = new TaskSource();
        taskSource.setException(exception);
        return taskSource.getTask();
    }

    /**
     * When all tasks task.
     *
     * @param tasks the tasks
     * @return the task
     */
    public static Task<List<Task<?>>> whenAllTasks(Collection<? extends Task<?>> tasks) {
        return app.task.impl.Tasks.whenAllTasks(tasks);
    }

    /**
     * When all tasks array task.
     *
     * @param tasks the tasks
     * @return the task
     */
    public static Task<List<Task<?>>> whenAllTasksArray(Task<?>... tasks) {
        // Arrays.asList wraps the varargs array; passing no tasks gives an empty list.
        return app.task.impl.Tasks.whenAllTasks(Arrays.asList(tasks));
    }

    /**
     * 不能在UI线程调用。
     * 如果Task已经执行完成则立刻返回结果；
     * 否则注册一个BlockingListener作为Task的成功和失败回调，
     * 阻塞调用await的线程直到Task结束后再返回结果
     * @param task 要等待的Task
     * @param <TResult> 结果类型
     * @return Task的结果
     * @throws ExecutionException
     * @throws InterruptedException
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // The thread check comes first, so it applies even to tasks that are already complete.
        app.task.impl.Tasks.checkNotOnMainThread("await must not be called on the UI thread");
        if (task.isComplete()) {
            return app.task.impl.Tasks.getResult(task);
        }
        app.task.impl.Tasks.BlockingListener<TResult> listener = new app.task.impl.Tasks.BlockingListener<>();
        // Only success and failure listeners are added; both are the same listener, which holds
        // the latch.
        task.addOnSuccessListener(listener).addOnFailureListener(listener);
        // Blocks with no time limit until the latch is released.
        listener.latch.await();
        // The result is read from the task itself, not from the listener.
        return app.task.impl.Tasks.getResult(task);
    }

    /**
     * 和await 功能一样，但是有超时限制
     * @param task 要等待的Task
     * @param timeout 超时时长
     * @param unit 超时时长的单位
     * @param <TResult> 结果类型
     * @return Task的结果
     * @throws ExecutionException
     * @throws InterruptedException
     * @throws TimeoutException
     */
    public static <TResult> TResult awaitWithTimeout(Task<TResult> task, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        app.task.impl.Tasks.checkNotOnMainThread("await must not be called on the UI thread");
        // A task that is already complete skips both the wait and the timeout.
        if (!task.isComplete()) {
            app.task.impl.Tasks.BlockingListener<TResult> listener = new app.task.impl.Tasks.BlockingListener<>();
            task.addOnSuccessListener(listener).addOnFailureListener(listener);
            // False means the timeout elapsed before the latch was released.
            boolean completed = listener.latch.await(timeout, unit);
            if (!completed) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        return app.task.impl.Tasks.getResult(task);
    }

    /**
     * 在后台Executor上执行Callable，并通过Task返回结果
     * @param callable 要执行的Callable
     * @param <TResult> 结果类型
     * @return 执行Callable的Task
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return impl.callAsync(TaskExecutors.getBackgroundExecutor(), callable);
    }

    /**
     * 使用直接执行的Executor执行Callable，并通过Task返回结果
     * @param callable 要执行的Callable
     * @param <TResult> 结果类型
     * @return 执行Callable的Task
     */
    public static <TResult> Task<TResult> callDirect(Callable<TResult> callable) {
        // The direct executor runs work on the thread that calls execute.
        return impl.callAsync(TaskExecutors.getDirectExecutor(), callable);
    }

    /**
     *  用户可以定义自己的Executor来执行Callable
     * @param executor 执行Callable的Executor
     * @param callable 要执行的Callable
     * @param <TResult> 结果类型
     * @return 执行Callable的Task
     */
    public static <TResult> Task<TResult> callOnExecutor(Executor executor, Callable<TResult> callable) {
        return impl.callAsync(executor, callable);
    }

    /**
     *  返回一个状态为已取消的Task
     * @param <TResult> 结果类型
     * @return 已取消的Task
     */
    public static <TResult> Task<TResult> forCanceled() {
        // Builds a TaskImpl directly and cancels it before it is returned.
        TaskImpl<TResult> task = new TaskImpl<TResult>();
        task.trySetCanceled();
        return task;
    }

    /**
     * For result task. 返回一个带有给定结果的Task
     * @param result result
     * @return the task
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return app.task.impl.Tasks.forResult(result);
    }

    /**
     *  返回一个在所有给定Task完成后结束的task
     * @param tasks the tasks
     * @return the task
     */
    public static Task<Void> whenAllComplete(Collection<? extends Task<?>> tasks) {
        return app.task.impl.Tasks.whenAll(tasks);
    }

    /**
     * When all complete array task.
     *
     * @param tasks the tasks
     * @return the task
     */
    public static Task<Void> whenAllCompleteArray(Task<?>... tasks) {
        return app.task.impl.Tasks.whenAll(Arrays.asList(tasks));
    }

    /**
     * When all result task.
     *
     * @param tasks the tasks
     * @return the task
     */
    public static <TResult> Task<List<TResult>> whenAllResult(Task<?>... tasks) {
        // Tasks of any result type are accepted; the element type of the returned list is not
        // checked against them.
        return app.task.impl.Tasks.whenAllResults(Arrays.asList(tasks));
    }

    /**
     * When all result collection task.
     *
     * @param <TResult> the result type
     * @param tasks     the tasks
     * @return the task
     */
    public static <TResult> Task<List<TResult>> whenAllResultCollection(Collection<? extends Task<TResult>> tasks) {
        return app.task.impl.Tasks.whenAllResults(tasks);
    }
}
