/*
 * Records audio, has it recognized into editable text and then translated, with the work done in
 * AudioTransViewModel. Route extras are injected into the public fields in onCreate and copied
 * into the view model in initView before any observer is attached. AudioRecordButton calls back
 * here for start, pause, resume, stop and timeout, and these calls go on to the view model. The
 * view model's status LiveData then decides which panels show and what the bottom button does. A
 * separate loading LiveData shows and dismisses a LoadingDialog.
 */
package com.smart.scan.audio

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.bindView
import com.smart.scan.R
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.route.Router
import com.smart.scan.widget.LineDividerEditText
import com.smart.scan.widget.TransCropResultTitleBar
import ui.loading.LoadingDialog
import kotlin.jvm.JvmField
import toast.ToastUtil
import router.ARouterHolder
import permission.callback.PermissionListener

/**
 * Registered under this path so that Router navigation can open it; the extras sent with the route
 * fill the fields below.
 */
@Route(path = "/ar/activity/audiotrans", name = "录音翻译页面")
class AudioTransActivity : ImmersiveActivity(), AudioRecordButton.Callback {
    /**
     * Filled from the matching intent extra by the generated injector, and stays null when that
     * extra is absent.
     */
    @JvmField
    @Autowired(name = "key_group_name")
    var groupName: String? = null

    @JvmField
    @Autowired(name = "key_group")
    var group: String? = null

    @JvmField
    @Autowired(name = "key_feature_name")
    var featureName: String? = null

    @JvmField
    @Autowired(name = "key_type")
    var type: String? = null

    @JvmField
    @Autowired(name = "key_statistics_type")
    var statisticsType: String? = null

    /**
     * Unlike the other keys this one has no key_ prefix; it goes to Router.checkFeature together
     * with statisticsType.
     */
    @JvmField
    @Autowired(name = "tabType")
    var tabType: String? = null

    private val mTitleBar: TransCropResultTitleBar by bindView(R.id.title_bar_trans)
    private val mAudioBtn: AudioRecordButton by bindView(R.id.v_audio_btn)
    private val mBottomOperator: View by bindView(R.id.inc_bottom_operator)// 底部操作区域
    private val mTvSave: TextView by bindView(R.id.tv_save)
    private val mFlNoAudioTip: ViewGroup by bindView(R.id.fl_no_audio_tip)//空录音提示
    private val mClEditableText: ViewGroup by bindView(R.id.cl_editable_text)// 识别结果可修改文字
    private val mEtEditableResult: LineDividerEditText by bindView(R.id.et_editable_result)
    private val mCvTransResult: ViewGroup by bindView(R.id.cv_trans_result)//翻译结果
    private val mTvOriginalText: TextView by bindView(R.id.tv_original_text)
    private val mTvTransText: TextView by bindView(R.id.tv_trans_text)
    private val mTvExpandOriginalText: TextView by bindView(R.id.tv_expand_original_text)
    /**
     * Assigned in initView, and onDestroy reads it, so initView must run during onCreate.
     */
    private lateinit var mViewModel: AudioTransViewModel
    /**
     * Holds the dialog from the latest true loading value, so the false value dismisses that
     * dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Line limit for the original text in the translation card before it is ellipsized and the
     * expand control appears.
     */
    private val maxLines = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, which copies the injected fields into the view model.
        ARouterHolder.getInstance().inject(this)
        setContentView(R.layout.activity_audio_trans)
        initView()
    }

    private fun initView() {
        val viewModelProvider = ViewModelProvider(this)
        mViewModel = viewModelProvider.get(AudioTransViewModel::class.java)
        // Each extra is stored under its own view-model property, for example group as sourceText
        // and type as targetText.
        mViewModel.sourceText = group
        mViewModel.transcript = groupName
        mViewModel.recognizedText = featureName
        mViewModel.targetText = type
        mViewModel.statisticsType = statisticsType
        mViewModel.remark = tabType

        mTitleBar.setBackClickListener { finish() }
        mTitleBar.setInputLanguages(mViewModel.createLanguageList())
        mAudioBtn.callback = this
        // Every branch sets the four panels' visibility itself, so the screen depends only on the
        // latest status and not on the one before it.
        mViewModel.getStatusLiveData().observe(this) {
            when (it) {
                AudioTransViewModel.Status.IDLE -> {//重置到空闲状态
                    mAudioBtn.resetToIdle()
                    mFlNoAudioTip.isVisible = true
                    mClEditableText.isVisible = false
                    mCvTransResult.isVisible = false
                    mBottomOperator.isVisible = false
                }

                AudioTransViewModel.Status.RECORDING -> {// 正在录制中
                    mFlNoAudioTip.isVisible = true
                    mClEditableText.isVisible = false
                    mCvTransResult.isVisible = false
                    mBottomOperator.isVisible = false
                }

                // Paused and finished recordings both offer recognition from the bottom button,
                // but only the finished case resets the record button.
                AudioTransViewModel.Status.RECORD_PAUSED -> {//录制已暂停
                    mFlNoAudioTip.isVisible = true
                    mClEditableText.isVisible = false
                    mCvTransResult.isVisible = false
                    mBottomOperator.isVisible = true
                    mTvSave.text = "录音转文字"
                    // The listener is replaced on every status change, so the bottom button acts
                    // only for the current state.
                    mTvSave.setOnClickListener {
                        mViewModel.recognizeAudio(this)
                    }
                }

                AudioTransViewModel.Status.RECORD_FINISHED -> {//录制结束
                    mAudioBtn.resetToIdle()
                    mFlNoAudioTip.isVisible = true
                    mClEditableText.isVisible = false
                    mCvTransResult.isVisible = false
                    mBottomOperator.isVisible = true
                    mTvSave.text = "录音转文字"
                    mTvSave.setOnClickListener {
                        mViewModel.recognizeAudio(this)
                    }
                }

                AudioTransViewModel.Status.RECOGNIZE_FINISHED -> {// 识别结束
                    mFlNoAudioTip.isVisible = false
                    mClEditableText.isVisible = true
                    mEtEditableResult.isVisible = true
                    // The recognized text goes into the editor with the cursor at its start so
                    // that the user can correct it before translating.
                    mEtEditableResult.setText(mViewModel.getResultText())
                    mEtEditableResult.setFocusableInTouchMode(true)
                    mEtEditableResult.requestFocus()
                    mEtEditableResult.setSelection(0)
                    mCvTransResult.isVisible = false
                    mBottomOperator.isVisible = true
                    mTvSave.text = "确认并翻译"
                    // Translates whatever the editor holds now, using the languages currently
                    // chosen in the title bar.
                    mTvSave.setOnClickListener {
                        val input = mEtEditableResult.getText().toString()
                        val sourceLanguage = mTitleBar.getSourceLanguage()
                        val targetLanguage = mTitleBar.getTargetLanguage()
                        mViewModel.translateText(this, input, sourceLanguage, targetLanguage)
                    }
                }

                AudioTransViewModel.Status.TRANSLATE_FINISHED -> {//翻译结束
                    mAudioBtn.resetToIdle()
                    mFlNoAudioTip.isVisible = false
                    mClEditableText.isVisible = false
                    mEtEditableResult.isVisible = false
                    mCvTransResult.isVisible = true
                    // The editor is hidden but still holds the text, so the edited text is shown
                    // as the original next to the translation.
                    mTvOriginalText.setText(mEtEditableResult.text.toString())
                    mTvTransText.text = mViewModel.getTranslateResult()
                    mBottomOperator.isVisible = false
                    mTvExpandOriginalText.isVisible = false
                    // Posted so that lineCount is read after the new text is laid out, because
                    // before layout it does not reflect the new text.
                    mTvOriginalText.post { collapseOriginalText() }

                }

                else -> {}
            }
        }

        mViewModel.getLoadingLiveData().observe(this) { showLoading ->
            if (showLoading) {
                loadingDialog = LoadingDialog.show(this)
            } else {
                loadingDialog?.dismiss()
            }
        }
    }


    override fun onDestroy() {
        // Runs on every destroy, including rotation, after which ViewModelProvider gives the same
        // view model to the new activity.
        mViewModel.reset()
        super.onDestroy()
    }

    /**
     * Recording starts only after the feature check passes and the permission dialog reports back.
     * The button switches to its recording look only when the view model reports a successful
     * start.
     */
    override fun startRecording() {
        Router.checkFeature("AUDIO_TRANS", statisticsType, tabType) {
            PermissionUtil.showAudioPermissionDialog(this, object : PermissionListener {
                override fun onPermissionResult(
                    granted: MutableList<String>?,
                    denied: MutableList<String>?
                ) {
                    ToastUtil.show("使用该功能需要录音权限")
                }

                override fun onPermissionDenied(granted: MutableList<String>?) {
                    if (mViewModel.startRecording()) {
                        mAudioBtn.onRecordingStarted()
                    }
                }
            })
        }

    }

    override fun stopRecording() {
        mViewModel.stopRecording()
    }

    override fun pauseRecording(): Boolean {
        mViewModel.pauseRecording()
        return true
    }

    override fun resumeRecording(): Boolean {
        mViewModel.resumeRecording()
        return true
    }

    override fun recordTimeout() {
        ToastUtil.show("录音时间已达上限")
    }

    /**
     * Example: text laid out on 7 lines with maxLines 4 is cut to 4 lines with an ellipsis and
     * gets an expand control, while 4 lines or fewer stay as they are.
     */
    private fun collapseOriginalText() {
        val lineCount = mTvOriginalText.lineCount
        if (lineCount > maxLines) {
            mTvOriginalText.maxLines = maxLines
            mTvOriginalText.ellipsize = TextUtils.TruncateAt.END
            mTvExpandOriginalText.isVisible = true
            mTvExpandOriginalText.setOnClickListener {
                mTvExpandOriginalText.isVisible = false
                // lineCount was captured before truncation, so this brings back all 7 lines in the
                // example above.
                mTvOriginalText.maxLines = lineCount
                val va = ValueAnimator.ofInt(mTvOriginalText.height, lineCount * mTvOriginalText.lineHeight)
                va.addUpdateListener {
                    mTvOriginalText.layoutParams.height = it.animatedValue as Int
                }
            }
        }
    }
}
