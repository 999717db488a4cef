package app.tasks;

import com.google.android.gms.tasks.OooOOO_2;

/**
 * Runnable that passes the task's result to the success listener held by the given holder.
 */
public final class SuccessDispatch implements Runnable {
  public final OooOOO_2 listenerHolder;
  public final TaskBase task;

  public SuccessDispatch(OooOOO_2 listenerHolder, TaskBase task) {
    this.listenerHolder = listenerHolder;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (OooOOO_2.OooO00o(this.listenerHolder)) {
      if (OooOOO_2.OooO0O0(this.listenerHolder) != null) {
        // For a TaskImpl, getResult throws if the task is incomplete, canceled or failed.
        OooOOO_2.OooO0O0(this.listenerHolder).onSuccess(task.getResult());
      }
    }
  }
}
