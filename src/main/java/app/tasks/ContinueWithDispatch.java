package app.tasks;

import com.google.android.gms.tasks.OooOOOO_2;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Runnable that runs a success continuation on the task's result and forwards the outcome of the
 * returned task to the given holder.
 */
@SuppressWarnings("rawtypes")
public final class ContinueWithDispatch implements Runnable {
  public final OooOOOO_2 taskImpl;
  public final TaskBase task;

  public ContinueWithDispatch(OooOOOO_2 taskImpl, TaskBase task) {
    this.taskImpl = taskImpl;
    this.task = task;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void run() {
    final TaskBase then;
    try {
      // For a TaskImpl, getResult throws RuntimeExecutionException on failure and
      // CancellationException on cancellation; these become failure and cancellation below.
      then = OooOOOO_2.OooO00o(taskImpl).then(task.getResult());
    } catch (RuntimeExecutionException e) {
      // Report the wrapped cause when it is an Exception.
      if (e.getCause() instanceof Exception) {
        // Unwraps so listeners see the original failure rather than the wrapper.
        taskImpl.onFailure((Exception) e.getCause());
      } else {
        taskImpl.onFailure(e);
      }
      return;
    } catch (CancellationException e) {
      taskImpl.onCanceled();
      return;
    } catch (Exception e) {
      taskImpl.onFailure(e);
      return;
    }

    // A null task cannot be observed, so it is reported as a failure.
    if (then == null) {
      taskImpl.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }

    // The returned task's outcome reaches taskImpl on the background executor.
    Executor executor = TaskExecutors.backgroundExecutor;
    then.addOnSuccessListener(
        executor,
        taskImpl);
    then.addOnFailureListener(
        executor,
        taskImpl);
    then.addOnCanceledListener(
        executor,
        taskImpl);
  }
}
