/*
 * Base state whose final onSuccess sets its state to the task's OooO00o, sets complete code 0,
 * then calls OooOO0O and OooOOO in that order.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public abstract class AbstractTask extends TileStateBase {
   public AbstractTask(int iState, ax task) {
      super(iState, task);
   }

   @Override
   public final void onSuccess() {
      this.setState(this.task.OooO00o);
      this.task.setCompleteCode(0);
      this.task.OooOO0O(this.task.OooO00o);
      this.task.OooOOO();
   }
}
