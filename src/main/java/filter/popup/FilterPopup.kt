/*
 * Builds and shows two dropdown popups beneath a filter view, one listing four levels and one
 * listing subjects returned by WrongNotes.REPOSITORY. Both methods follow the same sequence: build
 * the item list, inflate a RecyclerView layout, give it a rounded shadowed background, configure a
 * focusable PopupWindow, then install a click wrapper that forwards the selection to the caller
 * and closes the window. The wrapper needs the window, so it is attached only after the window
 * exists, just before showing.
 */
package filter.popup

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

import app.norlemex.WrongNotes

import com.smart.scan.R
import com.smart.scan.homepage.wrongnotes.ui.LevelFilterPopupAdapter
import com.smart.scan.homepage.wrongnotes.ui.OnFilterItemClickListener
import com.smart.scan.homepage.wrongnotes.ui.SubjectFilterPopupAdapter

import util.DeviceUtil
import drawable.TileStateZero

class FilterPopup {

    fun showLevelFilterPopup(
        context: Context?,
        filterView: View?,
        listener: OnFilterItemClickListener<Pair<String, Int>>?,
        onDismissListener: PopupWindow.OnDismissListener?
    ) {
        // Without a context to inflate from or an anchor to drop below, nothing is shown and no
        // callback fires.
        if (context == null || filterView == null) {
            return
        }

        // Each entry pairs a label with a level number 0 to 3, matching its list position.
        val names = mutableListOf<Pair<String, Int>>()
        names.add(Pair("全部", 0))
        names.add(Pair("全懂", 1))
        names.add(Pair("略懂", 2))
        names.add(Pair("不懂", 3))

        // Inflating with a null parent and attachToRoot false yields a detached view that the
        // PopupWindow will host.
        val rootView = LayoutInflater.from(context).inflate(R.layout.popup_filter, null, false)
        val rvList: RecyclerView = rootView.findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(context)

        val adapter = LevelFilterPopupAdapter()
        adapter.setNewData(names)
        rvList.adapter = adapter

        TileStateZero.Builder()
            .cornerRadius(DeviceUtil.dp(12f))
            .shadowColor(Color.parseColor("#26000000"))
            .backgroundColor(Color.parseColor("#FFFFFF"))
            .shadowRadius(DeviceUtil.dp(12f))
            .shadowDx(DeviceUtil.dp(5f))
            .shadowDy(DeviceUtil.dp(3f))
            .build().also {
                // The view is switched to software rendering before the drawable is set as its
                // background.
                rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                ViewCompat.setBackground(rootView, it)
            }

        // Width is fixed at 116dp while height wraps the list content.
        val popupWindow = PopupWindow(rootView, DeviceUtil.dp(116f), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true
        // Focusable plus outside-touchable with a background drawable lets a tap outside or the
        // back key close the popup, which triggers onDismissListener.
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // With clipping off, the window may extend past the screen edges instead of being shifted
        // to fit.
        popupWindow.isClippingEnabled = false
        popupWindow.setOnDismissListener(onDismissListener)

        adapter.listener = LevelFilterClickListener(listener, popupWindow)
        // Drops below the anchor, shifted 40dp right and 6dp down.
        popupWindow.showAsDropDown(filterView, DeviceUtil.dp(40f), DeviceUtil.dp(6f))
    }

    fun showSubjectFilterPopup(
        context: Context?,
        filterView: View?,
        listener: OnFilterItemClickListener<Pair<String, String>>?,
        onDismissListener: PopupWindow.OnDismissListener?
    ) {
        if (context == null || filterView == null) {
            return
        }

        val subjects = mutableListOf<Pair<String, String>>()
        // The first entry pairs the all label with an empty value; each repository subject then
        // serves as both label and value.
        subjects.add(Pair("全部", ""))
        val subjectList: List<String> = WrongNotes.REPOSITORY.getSubjects()
        subjectList.forEach { subject ->
            subjects.add(Pair(subject, subject))
        }

        val rootView = LayoutInflater.from(context).inflate(R.layout.popup_filter, null, false)
        val rvList: RecyclerView = rootView.findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(context)

        val adapter = SubjectFilterPopupAdapter()
        adapter.listener = listener
        adapter.setNewData(subjects)
        rvList.adapter = adapter

        TileStateZero.Builder()
            .cornerRadius(DeviceUtil.dp(12f))
            .shadowColor(Color.parseColor("#26000000"))
            .backgroundColor(Color.parseColor("#FFFFFF"))
            .shadowRadius(DeviceUtil.dp(12f))
            .shadowDx(DeviceUtil.dp(5f))
            .shadowDy(DeviceUtil.dp(3f))
            .build().also {
                rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                ViewCompat.setBackground(rootView, it)
            }

        val popupWindow = PopupWindow(rootView, DeviceUtil.dp(116f), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isClippingEnabled = false
        popupWindow.setOnDismissListener(onDismissListener)

        adapter.listener = SubjectFilterClickListener(listener, popupWindow)
        popupWindow.showAsDropDown(filterView, DeviceUtil.dp(40f), DeviceUtil.dp(6f))
    }

    /**
     * Forwards a level selection; even when the caller passed no listener, the popup still closes
     * on click.
     */
    private class LevelFilterClickListener(
        private val listener: OnFilterItemClickListener<Pair<String, Int>>?,
        private val popupWindow: PopupWindow
    ) : OnFilterItemClickListener<Pair<String, Int>> {
        /**
         * The caller's callback runs before dismiss, so it sees the selection ahead of the dismiss
         * listener.
         */
        override fun onClicked(data: Pair<String, Int>, position: Int) {
            listener?.onClicked(data, position)
            popupWindow.dismiss()
        }
    }

    private class SubjectFilterClickListener(
        private val listener: OnFilterItemClickListener<Pair<String, String>>?,
        private val popupWindow: PopupWindow
    ) : OnFilterItemClickListener<Pair<String, String>> {
        /**
         * Same order as the level wrapper: forward the subject pair and position, then close the
         * popup.
         */
        override fun onClicked(data: Pair<String, String>, position: Int) {
            listener?.onClicked(data, position)
            popupWindow.dismiss()
        }
    }
}
