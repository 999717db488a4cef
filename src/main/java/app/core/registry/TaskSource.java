package app.core.registry;

import app.task.impl.TaskImpl;

/**
 * The type Task source.
 * 用于生成任务，任务的发布者可通过这里设置任务结果、错误或取消任务
 *
 */
public
class TaskSource<TResult> {
    public final TaskImpl<TResult> completionSource = new TaskImpl<>();

    /**
     * Instantiates a new Task source.
     */
    public TaskSource() {
    }

    /**
     * Instantiates a new Task source.
     * 注册任务源释放的回调，释放时取消任务
     *
     * @param lifecycle the lifecycle
     */
    public TaskSource(Lifecycle2 lifecycle) {
        // The lifecycle's destroy callback cancels this source's task through trySetCanceled.
        lifecycle.addDestroyCallback(new Runnable() {
            public void run() {
                TaskSource.this.completionSource.trySetCanceled();
            }
        });
    }

    /**
     * Returns the task.
     *
     * @return the task
     */
    public Task<TResult> getTask() {
        // Returns the same TaskImpl that setResult and setException complete, so holders of the
        // task see those outcomes.
        return this.completionSource;
    }

    /**
     * Sets exception.
     *
     * @param exception the exception
     */
    public void setException(Exception exception) {
        this.completionSource.setException(exception);
    }

    /**
     * Sets result.
     *
     * @param result the result
     */
    public void setResult(TResult result) {
        this.completionSource.setResult(result);
    }

}
