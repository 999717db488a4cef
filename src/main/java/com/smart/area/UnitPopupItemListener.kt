/*
 * Wraps a unit click listener so each chosen row is forwarded first, then the owning popup is
 * dismissed.
 */
package com.smart.area

class UnitPopupItemListener(
    private val clickListener: UnitAdapter.UnitItemClickListener?,
    private val popup: UnitPopup
) : UnitAdapter.UnitItemClickListener {
    override fun onClicked(unit: String, unitDesc: String, position: Int) {
        clickListener?.onClicked(unit, unitDesc, position) // 回调单位点击事件
        popup.popupWindow.dismiss() // 关闭浮层窗口
    }
}
