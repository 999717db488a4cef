/*
 * A state with code 3 that, on commit, hands the controller OooO0O0 and calls h() on OooOOO0's
 * result; its own h runs OooOOO before OooOo0O.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class TileStateCommit extends TileStateAction {
    public TileStateCommit(ax controller) {
        super(3, controller);
    }

    @Override
    public final void onCommit() {
        transitionTo(controller.OooO0O0);
        this.controller.OooOO0O(this.controller.OooO0O0);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void h() {
        controller.OooOOO();
        this.controller.OooOo0O();
    }
}
