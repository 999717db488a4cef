/*
 * Binds each wrong-note record into a list row showing subject, study level, creation date and
 * result image, with a delete button outside selection mode and a select toggle inside it.
 * Selection state lives in selectionMode and selectedIds: setSelectionMode clears the ids and
 * rebinds all rows, while selectAll and toggleSelection change the ids and report the count and
 * whether every row is chosen through listener. Deleting asks for confirmation, removes the row
 * from the adapter and then hands the bean to listener. Tapping a row's content opens
 * AnswerAnalysisActivity for that bean.
 */
package com.smart.scan.homepage.wrongnotes.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import app.bootstrap.AppContextHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.bizcommon.ui.dialog.TwoButtonDialog
import com.smart.scan.R
import com.smart.scan.dao.NorleMexBean
import com.smart.scan.widget.StudyLevelView
import util.ClickGuard
import utils.DateFormatter
import imageloader.ImageLoader2
import java.io.File

class WrongNotesAdapter(private var activity: Activity) :
    BaseQuickAdapter<NorleMexBean, BaseViewHolder>(R.layout.item_wrong_notes) {
    private var selectionMode = false
    /**
     * Ids of the chosen notes, held in a set so the same id selected twice still counts once.
     */
    private val selectedIds = HashSet<Long>()


    /**
     * Runs on each row bind; a null bean leaves the row untouched.
     */
    override fun convert(helper: BaseViewHolder, bean: NorleMexBean?) {
        bean ?: return
        val selectBtn = helper.getView<ImageView>(R.id.iv_select)

        if (selectionMode) {
            selectBtn.setOnClickListener {
                toggleSelection(selectBtn, bean, helper)
            }
            // Recomputed from selectedIds on every bind because a recycled view would otherwise
            // keep the selected state of the row it showed before.
            selectBtn.isSelected = selectedIds.contains(bean.id)
            selectBtn.isVisible = true
        } else {
            selectBtn.isVisible = false
        }
        helper.setText(R.id.tv_subject, bean.subject ?: "")
        val bindLevel = helper.getView<StudyLevelView>(R.id.level_view)
            .bindLevel(bean.level)
        bindLevel.isSelected = true
        helper.setText(R.id.tv_date_time, DateFormatter.format(bean.createdTime))
        val ivImage = helper.getView<ImageView>(R.id.iv_image)
        val resFilePath = bean.optResultBean()?.resFilePath
        // A null or empty path skips loading and shows the failure icon instead.
        if (resFilePath.isNullOrEmpty().not()) {
            ImageLoader2.load(
                AppContextHolder.getContext(),
                ivImage,
                File(resFilePath!!),
                R.drawable.shape_white_bg_radius_12,
                false
            )
        } else {
            ivImage.setImageResource(R.drawable.ic_image_failed)
        }
        val ivDelete = helper.getView<ImageView>(R.id.iv_delete)
        ivDelete.isVisible = selectionMode.not()
        ivDelete.setOnClickListener {
            // The position is read when the icon is tapped, and that index is what gets removed if
            // the user confirms.
            showDeleteDialog(bean, helper.layoutPosition)
        }
        helper.getView<View>(R.id.cl_content).setOnClickListener {
            // ignore repeated fast clicks
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            AnswerAnalysisActivity.start(bean)
        }
    }

    interface Listener {
        fun onClickedDelete(bean: NorleMexBean)
        fun onSelectedChanged(selectedCount: Int, selectedAll: Boolean)
    }

    var listener: Listener? = null

    fun isSelectionMode(): Boolean = selectionMode
    fun getSelectedIds(): List<Long> = selectedIds.toList()
    fun isAllSelected(): Boolean {
        // Compares sizes only, so 3 ids for 3 rows gives true, and an empty list with no ids also
        // gives true (0 == 0).
        return (selectedIds.size == data.size)
    }

    private fun toggleSelection(selectBtn: ImageView, bean: NorleMexBean, helper: BaseViewHolder) {
        // Flips the view's own state first and then mirrors it into selectedIds, so the set
        // follows what the user sees.
        selectBtn.isSelected = !selectBtn.isSelected
        if (selectBtn.isSelected) {
            selectedIds.add(bean.id)
        } else {
            selectedIds.remove(bean.id)
        }
        listener?.onSelectedChanged(selectedIds.size, isAllSelected())
    }

    fun selectAll(all: Boolean) {
        if (all) {
            selectedIds.addAll(data.map { it.id })
        } else {
            selectedIds.clear()
        }
        listener?.onSelectedChanged(selectedIds.size, isAllSelected())
        // Rebinds every row so each select button reads the updated set.
        notifyDataSetChanged()
    }

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        // Switching mode in either direction drops earlier choices, and no count is reported to
        // listener here.
        selectedIds.clear()
        notifyDataSetChanged()
    }

    private fun showDeleteDialog(bean: NorleMexBean, layoutPosition: Int) {
        TwoButtonDialog.create(activity)
            .setTitleText(R.string.delete_confirm)
            .setContent(R.string.delete_tip)
            .setContentCentered(true)
            .setPositiveListener {
                // The row leaves the adapter before listener is told, so the list updates even
                // when no listener is set.
                remove(layoutPosition)
                listener?.onClickedDelete(bean)
            }
            .show()
    }
}
