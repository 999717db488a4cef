/*
 * Runs a Callable and completes taskImpl with its return value or with whatever it threw.
 */
package app.tasks;

import java.util.concurrent.Callable;

/**
 * Runnable that completes a task with the outcome of a {@link Callable}.
 */
public final class CallableRunnable implements Runnable {

  public final TaskImpl taskImpl;
  public final Callable callable;

  public CallableRunnable(TaskImpl taskImpl, Callable callable) {
    this.taskImpl = taskImpl;
    this.callable = callable;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void run() {
    try {
      taskImpl.setResult(this.callable.call());
    } catch (Exception e) {
      taskImpl.setException(e);
    } catch (Throwable e) {
      // Throwables that are not Exceptions, such as errors, are wrapped because setException
      // accepts only an Exception.
      taskImpl.setException(new RuntimeException(e));
    }
  }
}
