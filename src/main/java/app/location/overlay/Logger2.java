/*
 * A tile state with code 1: an error hands the controller OooO0oo and a prepare hands it OooO0o,
 * each through transitionTo and OooOO0O, after which h() is called on whatever OooOOO0 returns.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;

public final class Logger2 extends TileStateBase {
    public Logger2(ax controller) {
        super(1, controller);
    }

    @Override
    public final void onError(int i) {
        transitionTo(this.controller.OooO0oo);
        this.controller.OooOO0O(this.controller.OooO0oo);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void onFinish() {
        this.controller.OooOOO();
    }

    @Override
    public final void onPrepare() {
        transitionTo(this.controller.OooO0o);
        this.controller.OooOO0O(this.controller.OooO0o);
        this.controller.OooOOO0().h();
    }

    @Override
    public final void h() {
        // The complete code is reset to 0 before OooOOO runs.
        this.controller.setCompleteCode(0);
        this.controller.OooOOO();
    }
}
