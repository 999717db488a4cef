/*
 * A state with code 0: an error moves to the state OooOO0o(i) returns, a retry to OooO0Oo and a
 * prepare to OooO0o0, each through transitionTo and OooOO0O followed by h() on OooOOO0's result;
 * its own h only calls OooOOO.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class TileStateZero extends TileStateAction {
    public TileStateZero(ax controller) {
        super(0, controller);
    }

    @Override
    public final void onError(int i) {
        transitionTo(controller.OooOO0o(i));
        this.controller.OooOO0O(this.controller.OooOO0o(i));
        this.controller.OooOOO0().h();
    }

    @Override
    public final void onRetry() {
        transitionTo(this.controller.OooO0Oo);
        this.controller.OooOO0O(this.controller.OooO0Oo);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void onPrepare() {
        transitionTo(this.controller.OooO0o0);
        this.controller.OooOO0O(this.controller.OooO0o0);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void h() {
        controller.OooOOO();
    }
}
