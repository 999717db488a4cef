/*
 * Shows a guide dialog until the user confirms it with its checkbox selected; after that, a flag
 * in KeyValueStore suppresses it. Every constructor runs initViews to inflate and wire the layout.
 * The companion reads and writes that flag under one key, and showIfNeeded shows the dialog only
 * while the flag is unset.
 */
package com.smart.scan.count

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.smart.scan.R
import com.smart.scan.databinding.DialogCountGuideBinding
import util.DeviceUtil
import util.KeyValueStore

class CountGuideDialog : Dialog {

    lateinit var dataBinding: DialogCountGuideBinding

    constructor(context: Context) : this(context, R.style.Dialog_Common)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initViews()
    }

    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    ) {
        initViews()
    }

    fun initViews() {
        dataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_count_guide,
            null,
            false
        )
        setContentView(
            dataBinding.root,
            ViewGroup.LayoutParams(DeviceUtil.dp2px(context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Back closes the dialog without saving the flag. This call also replaces the cancelable
        // value that any constructor passed to super.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        dataBinding.checkbox.isSelected = false
        dataBinding.tvCheckbox.setOnClickListener { dataBinding.checkbox.isSelected = !dataBinding.checkbox.isSelected }
        // Confirm always closes the dialog, but the flag is written only when the box is selected,
        // so otherwise the guide returns on the next showIfNeeded.
        dataBinding.btnConfirm.setOnClickListener {
            if (dataBinding.checkbox.isSelected) {
                setShown()
            }
            dismiss()
        }
    }

    companion object {
        fun shouldShow(): Boolean {
            // A missing key reads as false, so the guide keeps showing until setShown runs.
            return !KeyValueStore.getBoolean("key_count_guide_has_shown", false)
        }

        private fun setShown() {
            KeyValueStore.putBoolean("key_count_guide_has_shown", true)
        }

        fun showIfNeeded(context: Context) {
            if (shouldShow()) {
                CountGuideDialog(context).show()
            }
        }
    }

}
