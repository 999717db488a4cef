/*
 * Builds a 116dp-wide drop-down window that lists units through a UnitAdapter on a rounded,
 * shadowed background. Row clicks go through UnitPopupItemListener, which forwards them to the
 * caller's listener and then dismisses the window, and that dismissal fires dismissListener. show
 * places the window below an anchor view.
 */
package com.smart.area

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.scan.R
import drawable.TileStateZero
import util.DeviceUtil

class UnitPopup(
    context: Context,
    unitList: List<String>,
    unitDescList: List<String>,
    listener: UnitAdapter.UnitItemClickListener?,
    dismissListener: PopupWindow.OnDismissListener?
) {
    val popupWindow: PopupWindow

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_area_unit_popup, null, false)
        val rvDensityList = view.findViewById<RecyclerView>(R.id.rv_unit_list)
        rvDensityList.layoutManager = LinearLayoutManager(context)
        val adapter = UnitAdapter(context, unitList, unitDescList)
        rvDensityList.adapter = adapter

        val background = TileStateZero.Builder().setShapeRadius(DeviceUtil.dp2px(8f))
            .setShadowColor(Color.parseColor("#26000000"))
            .setBgColor(Color.parseColor("#FFFFFF"))
            .setShadowRadius(DeviceUtil.dp2px(8f))
            .setOffsetY(DeviceUtil.dp2px(5f))
            .setOffsetX(DeviceUtil.dp2px(3f)).builder()
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ViewCompat.setBackground(view, background)

        popupWindow = PopupWindow(view, DeviceUtil.dp2px(116f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Being focusable and outside-touchable lets a back press or a touch outside close the
        // window, which also triggers dismissListener.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable()) // 加载透明背景
        // With clipping off, the window may extend past the screen edge instead of being moved to
        // fit.
        popupWindow.isClippingEnabled = false
        popupWindow.setOnDismissListener(dismissListener)
        // Set last, after popupWindow is assigned, because the wrapper dismisses this popup's
        // window on each row click.
        adapter.setItemClickListener(UnitPopupItemListener(listener, this))
    }

    fun show(anchor: View) {
        // The offsets shift the window 3dp left of and 12dp below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, -DeviceUtil.dp2px(3f), DeviceUtil.dp2px(12f))
    }
}
