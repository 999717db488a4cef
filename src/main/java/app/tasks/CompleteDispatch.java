package app.tasks;

import com.google.android.gms.tasks.OooOO0O_2;

/**
 * Runnable that passes the finished task to the complete listener held by the given holder.
 */
@SuppressWarnings("rawtypes")
public final class CompleteDispatch implements Runnable {
  public final OooOO0O_2 listenerHolder;
  public final TaskBase task;

  public CompleteDispatch(OooOO0O_2 listenerHolder, TaskBase task) {
    this.listenerHolder = listenerHolder;
    this.task = task;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void run() {
    // The listener is read twice under the holder's lock, so the null check and the call agree.
    synchronized (OooOO0O_2.OooO00o(this.listenerHolder)) {
      if (OooOO0O_2.OooO0O0(this.listenerHolder) != null) {
        // Passes the task itself, whatever its outcome.
        OooOO0O_2.OooO0O0(this.listenerHolder).onComplete(task);
      }
    }
  }
}
