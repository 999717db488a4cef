package ui.loading

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the app's dialogs: a plain dialog with the two constructor forms its subclasses chain to.
 */
open class LoadingDialog2 : AppCompatDialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)
}
