/*
 * Pairs an int mode, starting at 1, with an extras Bundle, initially null.
 */
package app.location.overlay;

import android.os.Bundle;

public final class ViewState {
    public int mode;
    public Bundle extras;

    public ViewState() {
        this.mode = 1;
        this.extras = null;
    }
}
