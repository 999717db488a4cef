/*
 * A state with code 2 with three exits: an error goes to the state OooOO0o(i) returns, a finish to
 * OooO0OO_4, and a retry to OooO0Oo, each followed by h() on OooOOO0's result.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class TileStateRetry extends TileStateAction {
    public TileStateRetry(ax controller) {
        super(2, controller);
    }

    @Override
    public final void onError(int i) {
        // OooOO0o(i) is evaluated once for transitionTo and again for OooOO0O.
        transitionTo(controller.OooOO0o(i));
        this.controller.OooOO0O(this.controller.OooOO0o(i));
        this.controller.OooOOO0().h();
    }

    @Override
    public final void onFinish() {
        transitionTo(this.controller.OooO0OO_4);
        this.controller.OooOO0O(this.controller.OooO0OO_4);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void onRetry() {
        transitionTo(this.controller.OooO0Oo);
        this.controller.OooOO0O(this.controller.OooO0Oo);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void h() {
        this.controller.OooOo0();
        this.controller.OooOOO();
    }
}
