/*
 * A state with code 4: running out of space hands the controller OooO0oO and calls OooOOO, without
 * the h() call on OooOOO0's result that the other states make.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class TileStateCleanup extends TileStateAction {
    public TileStateCleanup(ax controller) {
        super(4, controller);
    }

    @Override
    public final void onOutOfSpace() {
        transitionTo(this.controller.OooO0oO);
        this.controller.OooOO0O(this.controller.OooO0oO);
        this.controller.OooOOO();
    }

    @Override
    public final void h() {
        controller.OooOOOO();
    }
}
