/*
 * A state whose code is chosen by the caller; on finish it hands the controller OooO0O0 and calls
 * OooOOO before h() on OooOOO0's result, and its own h calls OooOOOO.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class TileStateFinish extends TileStateAction {
    public TileStateFinish(int i, ax controller) {
        super(i, controller);
    }

    @Override
    public final void onFinish() {
        transitionTo(controller.OooO0O0);
        this.controller.OooOO0O(this.controller.OooO0O0);
        controller.OooOOO();
        this.controller.OooOOO0().h();
    }

    @Override
    public final void h() {
        controller.OooOOOO();
    }
}
