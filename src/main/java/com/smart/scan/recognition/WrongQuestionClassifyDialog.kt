package com.smart.scan.recognition

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.norlemex.WrongNotes
import com.smart.scan.R
import toast.ToastUtil

/**
 * Asks for the subject and how well the question is understood (1 全懂, 2 略懂, 3 不懂, the levels the
 * wrong-note filter knows) before a question goes into the wrong-note book.
 */
object WrongQuestionClassifyDialog {

    interface Listener {
        fun onSure(subject: String, level: Int)

        fun onCancel()
    }

    private val LEVEL_IDS = intArrayOf(R.id.rb_level_1, R.id.rb_level_2, R.id.rb_level_3)

    @JvmStatic
    fun show(activity: Activity, subject: String?, level: Int?, listener: Listener) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_wrong_question_classify, null)
        val adapter = SubjectAdapter(WrongNotes.getSubjects())
        adapter.selectedSubject = subject
        val rvSubject = view.findViewById<RecyclerView>(R.id.rv_subject)
        rvSubject.layoutManager = GridLayoutManager(activity, 4)
        rvSubject.adapter = adapter
        val rgLevel = view.findViewById<RadioGroup>(R.id.rg_level)
        if (level != null && level in 1..LEVEL_IDS.size) {
            rgLevel.check(LEVEL_IDS[level - 1])
        }
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        view.findViewById<android.view.View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            listener.onCancel()
        }
        view.findViewById<android.view.View>(R.id.tv_sure).setOnClickListener {
            val chosenSubject = adapter.selectedSubject
            val chosenLevel = LEVEL_IDS.indexOf(rgLevel.checkedRadioButtonId) + 1
            if (chosenSubject.isNullOrEmpty() || chosenLevel == 0) {
                ToastUtil.show("请选择科目和掌握程度")
                return@setOnClickListener
            }
            dialog.dismiss()
            listener.onSure(chosenSubject, chosenLevel)
        }
        dialog.show()
    }
}
