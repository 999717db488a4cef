/*
 * A Handler that adds no behavior; the Looper constructor binds it to that looper.
 */
package ui.handler;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public MainHandler() {
    }

    public MainHandler(Looper looper) {
        super(looper);
    }
}
