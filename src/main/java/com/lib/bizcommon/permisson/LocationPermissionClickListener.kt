/*
 * Reacts to the buttons of the location retention dialog. Negative closes the dialog if the
 * activity is valid and it is still showing, passes false to the callback, then strips the
 * permission overlay. Positive just strips the overlay.
 */
package com.lib.bizcommon.permisson

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galdetix.permissionsdk.listener.OnConfirmClickListener
import util.ActivityStateChecker

class LocationPermissionClickListener(
    private val activity: FragmentActivity?,
    private val dialog: CustomPermissionWarningDialog,
    private val callback: (Boolean) -> Unit
) : OnConfirmClickListener {
    override fun onNegativeClick(view: View) {
        if (!ActivityStateChecker.isInvalid(activity) && dialog.isShowing) {
            dialog.dismissAllowingStateLoss()
        }
        callback.invoke(false)
        PermissionUtil.removePermissionView(activity)
    }

    override fun onPositiveClick(view: View) {
        PermissionUtil.removePermissionView(activity)
    }
}
