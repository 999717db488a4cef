package app.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OooOOO0_2;

/**
 * Runnable that passes the task's exception to the failure listener held by the given holder.
 */
public final class FailureDispatch implements Runnable {
  public final OooOOO0_2 listenerHolder;
  public final TaskBase task;

  public FailureDispatch(OooOOO0_2 listenerHolder, TaskBase task) {
    this.listenerHolder = listenerHolder;
    this.task = task;
  }

  @Override
  public final void run() {
    // The null check and the call both happen under the holder's lock, so they see the same
    // listener.
    synchronized (OooOOO0_2.OooO00o(this.listenerHolder)) {
      if (OooOOO0_2.OooO0O0(this.listenerHolder) != null) {
        // checkNotNull throws if the task has no exception recorded.
        OooOOO0_2.OooO0O0(this.listenerHolder).onFailure(Preconditions.checkNotNull(task.getException()));
      }
    }
  }
}
