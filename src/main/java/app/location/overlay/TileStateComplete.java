/*
 * A state with code 7 whose finish resets the controller's complete code to 0 before handing it
 * OooO0O0 and calling h() on OooOOO0's result; its own h only calls OooOOO.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class TileStateComplete extends TileStateAction {
    public TileStateComplete(ax controller) {
        super(7, controller);
    }

    @Override
    public final void onFinish() {
        transitionTo(controller.OooO0O0);
        this.controller.setCompleteCode(0);
        this.controller.OooOO0O(this.controller.OooO0O0);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void h() {
        controller.OooOOO();
    }
}
