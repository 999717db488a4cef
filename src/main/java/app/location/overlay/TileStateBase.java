/*
 * Base for the tile states: holds a numeric state code and the controller, and gives every cf
 * handler a default that changes nothing. Subclasses override the handlers they respond to and
 * pass the chosen next state to transitionTo and then to the controller.
 */
package app.location.overlay;

import com.amap.api.col.overlay.ax;
import com.amap.api.col.overlay.cf;

public abstract class TileStateBase implements cf {
    public int stateCode;
    public ax controller;

    public TileStateBase(int stateCode, ax controller) {
        this.stateCode = stateCode;
        this.controller = controller;
    }

    // The default handlers only evaluate the state and class; the results are unused.
    public void onOutOfSpace() {
        getStateCode();
        getClass().toString();
    }

    public void onRemove() {
        getStateCode();
        getClass().toString();
    }

    public void onError(int i) {
        getStateCode();
        getClass().toString();
    }

    /**
     * Compares codes only, so two different state classes with the same code count as equal.
     */
    public final boolean isSameStateCode(TileStateBase tileStateBase) {
        return tileStateBase.getStateCode() == getStateCode();
    }

    public final int getStateCode() {
        return this.stateCode;
    }

    public void onFinish() {
        getStateCode();
        getClass().toString();
    }

    /**
     * Reads both states' codes and class names but modifies no field.
     */
    public final void transitionTo(TileStateBase tileStateBase) {
        getStateCode();
        tileStateBase.getStateCode();
        getClass().toString();
        tileStateBase.getClass().toString();
    }

    public void onCommit() {
        getStateCode();
        getClass().toString();
    }

    public void onRetry() {
        getStateCode();
        getClass().toString();
    }

    public void onPrepare() {
        getStateCode();
        getClass().toString();
    }
}
