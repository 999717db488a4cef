/*
 * State with fixed code 6 whose execute sets state to the task's OooO0O0, calls OooOO0O and
 * OooOOO, then executes OooOOO0()'s result.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class ProcessTask extends TileStateBase {
   public ProcessTask(ax task) {
      super(6, task);
   }

   @Override
   public final void execute() {
      this.setState(this.task.OooO0O0);
      this.task.OooOO0O(this.task.OooO0O0);
      this.task.OooOOO();
      this.task.OooOOO0().execute();
   }
}
