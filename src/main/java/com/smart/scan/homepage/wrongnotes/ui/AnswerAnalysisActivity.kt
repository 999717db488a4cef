/*
 * Shows one wrong-note entry for review and editing. start launches the screen with the
 * NorleMexBean as a parcelable extra. onCreate reads the bean back, and bindData fills the date,
 * image, level and text fields and attaches listeners. Level taps update the selected view and the
 * in-memory bean together. The save button copies both texts into the bean and passes it to
 * WrongNotes.REPOSITORY.refresh, so level changes are only persisted when the user saves.
 */
package com.smart.scan.homepage.wrongnotes.ui

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.bootstrap.AppContextHolder
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.bindView
import com.smart.scan.R
import com.smart.scan.dao.NorleMexBean
import com.smart.scan.widget.StudyLevelView
import imageloader.ImageLoader2
import java.io.File
import kotlin.jvm.JvmStatic
import toast.ToastUtil
import util.ClickGuard
import utils.DateFormatter
import app.norlemex.WrongNotes

class AnswerAnalysisActivity : ImmersiveActivity(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(norleMexBean: NorleMexBean) {
            val context = AppContextHolder.getContext()
            val intent = Intent(
                AppContextHolder.getContext(), AnswerAnalysisActivity::class.java
            ).apply {
                putExtra(WRONG_NOTE_BEAN_KEY, norleMexBean)
                // NEW_TASK lets startActivity run from a context that is not an Activity, as the
                // context held by AppContextHolder may be.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        const val WRONG_NOTE_BEAN_KEY = "key_wrong_note_bean"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_analysis)
        loadBeanFromIntent()
        bindData()
    }

    private var norleMexBean: NorleMexBean? = null

    private val mTvDateTime by bindView<TextView>(R.id.tv_date_time)
    private val mIvImage by bindView<ImageView>(R.id.iv_image)
    private val mFullyLevelView by bindView<StudyLevelView>(R.id.v_level_fully)
    private val mPartlyLevelView by bindView<StudyLevelView>(R.id.v_level_partly)
    private val mMissedLevelView by bindView<StudyLevelView>(R.id.v_level_missed)
    private val mEtAnalysis by bindView<EditText>(R.id.et_analysis)
    private val mEtRemark by bindView<EditText>(R.id.et_remark)
    private val mTvSave by bindView<TextView>(R.id.tv_save)


    private fun loadBeanFromIntent() {
        // The method returns early when the bean is present. Otherwise it toasts and calls
        // finish(), but onCreate still goes on to bindData; with a null bean, bindData only
        // attaches the listeners.
        norleMexBean = intent?.getParcelableExtra(WRONG_NOTE_BEAN_KEY)
        norleMexBean?.let {
            return
        }
        ToastUtil.show("数据异常")
        finish()
    }

    private fun bindData() {
        norleMexBean?.let {
            mTvDateTime.text = DateFormatter.format(it.createdTime)

            // A null result bean or an empty file path falls back to the failure drawable instead
            // of loading a file.
            val resultBean = it.optResultBean()
            val resFilePath = resultBean?.getResFilePath()
            if (!resFilePath.isNullOrEmpty()) {
                ImageLoader2.loadImage(
                    AppContextHolder.getContext(), mIvImage,
                    File(resFilePath),
                    R.drawable.shape_white_bg_radius_12, false
                )
            } else {
                mIvImage.setImageResource(R.drawable.ic_image_failed)
            }
            // This selects the view for the stored level and writes the same value back to the
            // bean.
            updateLevelSelection(it.level)

            // Empty stored texts leave the EditTexts as the layout set them.
            if (!it.analysis.isNullOrEmpty()) {
                mEtAnalysis.setText(it.analysis)
            }
            if (!it.remark.isNullOrEmpty()) {
                mEtRemark.setText(it.remark)
            }
        }

        mFullyLevelView.setOnClickListener(this)
        mPartlyLevelView.setOnClickListener(this)
        mMissedLevelView.setOnClickListener(this)

        mTvSave.setOnClickListener(this)
        // Keep the parent from stealing scroll gestures while editing
        mEtAnalysis.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN
                || motionEvent.action == MotionEvent.ACTION_MOVE
            ) {
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false lets the EditText still handle the event itself.
            return@setOnTouchListener false
        }
        mEtRemark.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN
                || motionEvent.action == MotionEvent.ACTION_MOVE
            ) {
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }
            return@setOnTouchListener false
        }
    }

    /**
     * For level 1, 2 or 3, exactly one view becomes selected. For example, level 2 selects only
     * the partly view and writes 2 back to the bean. A level outside 1..3 clears all three
     * selections and leaves the bean's level unchanged.
     */
    private fun updateLevelSelection(level: Int) {
        mFullyLevelView.isSelected = level == 1
        mPartlyLevelView.isSelected = level == 2
        mMissedLevelView.isSelected = level == 3

        if (mFullyLevelView.isSelected) {
            norleMexBean?.let { it.level = 1 }
        }
        if (mPartlyLevelView.isSelected) {
            norleMexBean?.let { it.level = 2 }
        }
        if (mMissedLevelView.isSelected) {
            norleMexBean?.let { it.level = 3 }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v_level_fully -> {
                updateLevelSelection(1)
            }

            R.id.v_level_partly -> {
                updateLevelSelection(2)

            }

            R.id.v_level_missed -> {
                updateLevelSelection(3)
            }

            R.id.tv_save -> {

                // Only saving is throttled; level taps are handled every time.
                if (ClickGuard.isFastClick()) {
                    return
                }


                // With a null bean, nothing is saved and no toast is shown. Otherwise the current
                // text of both fields overwrites the bean, even when empty, before the repository
                // refresh.
                norleMexBean?.let {
                    it.analysis = mEtAnalysis.text.toString()
                    it.remark = mEtRemark.text.toString()
                    WrongNotes.REPOSITORY.refresh(it)

                    ToastUtil.show("保存成功！")
                }
            }
        }
    }
}
