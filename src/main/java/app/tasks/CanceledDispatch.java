package app.tasks;

import com.google.android.gms.tasks.OooOO0_2;

/**
 * Runnable that notifies the canceled listener held by the given holder.
 */
public final class CanceledDispatch implements Runnable {
  public final OooOO0_2 listenerHolder;

  public CanceledDispatch(OooOO0_2 listenerHolder) {
    this.listenerHolder = listenerHolder;
  }

  @Override
  public final void run() {
    // The null check and the call happen under the holder's lock.
    synchronized (OooOO0_2.OooO00o(this.listenerHolder)) {
      if (OooOO0_2.OooO0O0(this.listenerHolder) != null) {
        // The listener takes no argument, so no task is held here.
        OooOO0_2.OooO0O0(this.listenerHolder).onCanceled();
      }
    }
  }
}
