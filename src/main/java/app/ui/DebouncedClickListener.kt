package app.ui

import android.view.View
import util.ClickGuard

/**
 * The clicked view is not passed on to doSth.
 */
class DebouncedClickListener(private val doSth: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ignore clicks that arrive too quickly after the previous one
        if (ClickGuard.isFastClick()) return
        doSth.invoke()
    }
}
