/*
 * Shows recognized text lines beside their source image and lets the user edit the text, then
 * copy, save or search it. The launch helpers store either a line list or an edited text in
 * KeyValueStore, clearing the other, and onCreate reads both back; a non-empty edited text takes
 * priority over text built from the lines. Tapping a line in the image view rebuilds the editor
 * from the view's lines while the keyboard is hidden, or moves the cursor to that line while it is
 * shown. A global layout listener infers the keyboard state from changes in window height. The
 * scan type picks the bottom bar, and onDestroy clears both stored values and recycles the decoded
 * bitmap.
 */
package com.smart.scan.recognition

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.viewBinding
import com.lib.bizcommon.storage.ScanStorage
import com.lib.bizcommon.ui.dialog.TwoButtonDialog
import com.smart.scan.jsbridge.WebConfig
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.data.Line
import com.smart.scan.utils.openArMain
import com.smart.scan.utils.openH5WithPrivacyCheck
import com.smart.scan.widget.LineDividerEditText
import app.bootstrap.AppContextHolder
import app.constant.ModelTypes
import app.home.cache.HomeInfoCache
import app.scanresult.ScanDataManager
import app.util.VibratorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import toast.ToastUtil
import util.BitmapCodec
import util.ClickGuard
import common.ClipboardUtil
import util.DeviceUtil
import util.JsonUtils
import util.KeyValueStore
import java.net.URLEncoder

class TextRecognizeResultActivity : ImmersiveActivity() {
  private val titleBar by viewBinding<TitleBar>(R.id.title_bar)
  private val ivResult by viewBinding<ExtractTextImageView>(R.id.iv_result)
  private val etResult by viewBinding<LineDividerEditText>(R.id.et_result)
  private val tvImageToggle by viewBinding<TextView>(R.id.tv_image_toggle)
  private val ivImageToggle by viewBinding<ImageView>(R.id.iv_image_toggle)
  private val clContent by viewBinding<ViewGroup>(R.id.cl_content)
  private val svImage by viewBinding<ScrollView>(R.id.sv_image)
  private val svText by viewBinding<ScrollView>(R.id.sc_text)
  private val rlContainer by viewBinding<RelativeLayout>(R.id.rl_container)
  private val flBottomOperator by viewBinding<FrameLayout>(R.id.fl_bottom_operator)
  
  private var scanResult: ScanResultBean? = null
  private var lines: List<Line>? = null
  private var resultImage: Bitmap? = null
  /**
   * Cursor offset that updateEditTextFromLines restores after a rebuild; it is applied only when
   * it falls inside the rebuilt text.
   */
  private var selectionStart: Int = 0
  /**
   * Set by the global layout listener. It decides whether a line tap rebuilds the text or moves
   * the cursor, and it is passed to ivResult.setSelectMode.
   */
  private var keyboardVisible: Boolean = false
  private var programmaticEdit: Boolean = false
  /**
   * A value of 0 means no height has been measured yet, so the first layout pass only records the
   * height.
   */
  private var lastWindowHeight: Int = 0
  private var editedText: String = ""

  companion object {
    const val resultBeanKey = "key_result_bean"

    /**
     * A null or empty text removes the key instead of storing a blank value, so a later read falls
     * back to the default in getEditedText.
     */
    fun saveEditedText(text: String?) {
      if (text.isNullOrEmpty()) {
        KeyValueStore.remove("key_edited_text")
      } else {
        KeyValueStore.put("key_edited_text", text)
      }
    }

    /**
     * Stores the lines as JSON; a null or empty list removes the key.
     */
    fun saveLinesCache(lines: List<Line>?) {
      if (!lines.isNullOrEmpty()) {
        KeyValueStore.put("key_text_result_cache", JsonUtils.toJson(lines))
      } else {
        KeyValueStore.remove("key_text_result_cache")
      }
    }

    fun getEditedText(): String {
      return KeyValueStore.get("key_edited_text", "")
    }

    fun getLinesCache(): List<Line>? {
      val json: String = KeyValueStore.get("key_text_result_cache", "")
      return JsonUtils.fromJsonList(json, Line::class.java)
    }

    @JvmStatic
    fun launchWithLines(scanResultBean: ScanResultBean?, lines: List<Line>?) {
      saveEditedText(null)
      saveLinesCache(lines)
      val intent = Intent(AppContextHolder.getContext(), TextRecognizeResultActivity::class.java)
      intent.putExtra(resultBeanKey, scanResultBean)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      AppContextHolder.getContext().startActivity(intent)
    }

    @JvmStatic
    fun launchWithEditedText(scanResultBean: ScanResultBean?, editedText: String?) {
      saveLinesCache(null)
      saveEditedText(editedText)
      val intent = Intent(AppContextHolder.getContext(), TextRecognizeResultActivity::class.java)
      intent.putExtra(resultBeanKey, scanResultBean)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      AppContextHolder.getContext().startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_text_recognize_result)
    initTitleBar()

    // setupBottomOperator and the title bar's back handler both read scanResult, so it must be set
    // before either one runs.
    scanResult = intent.getParcelableExtra<ScanResultBean?>(resultBeanKey)
    // Decode the source image off the main thread, then show it on the main thread
    CoroutineScope(Dispatchers.IO).launch {
      val bitmap = BitmapCodec.decodeFile(scanResult?.filePath)
      // Assigned on the IO thread; onDestroy recycles it.
      resultImage = bitmap

      CoroutineScope(Dispatchers.Main).launch {
        ivResult.setImageBitmap(resultImage)
      }
    }

    lines = getLinesCache()
    editedText = getEditedText()
    ivResult.setLines(lines)
    ivResult.setOnLineClickListener(object : ExtractTextImageView.OnLineClickListener {
      override fun onClick(lineIndex: Int, text: String?) {
        // With the keyboard hidden, a tap replaces the editor content with text rebuilt from
        // ivResult.lines, which discards typed edits.
        if (!keyboardVisible) {
          VibratorUtils.vibrate(applicationContext, 50L)
          updateEditTextFromLines()
          return
        }

        if (lines?.get(ivResult.selectPos) == null) {
          return
        }

        // Sums each earlier line's length plus its two-character separator. Example: for editor
        // lines "ab", "cde", "f" with selectPos 2, the offset grows 4 then 9, and the cursor lands
        // at 9, the start of "f". When selectPos is 0, nothing is added and the cursor goes to 0.
        var offset = 0
        val editLines = getTextLines()
        for (index in editLines.indices) {
          if (index == ivResult.selectPos) {
            VibratorUtils.vibrate(applicationContext, 50L)
            programmaticEdit = true
            etResult.setSelection(offset)
          } else if (ivResult.selectPos != 0) {
            // each line is followed by a "\r\n" separator
            offset += editLines[index].length + 2
          }
        }
      }
    })

    if (editedText.isEmpty()) {
      etResult.setText(linesToText(lines))
    } else {
      etResult.setText(editedText)
    }

    // Focuses the editor and puts the cursor at the start so typing can begin right away.
    etResult.setLongClickable(true)
    etResult.setFocusableInTouchMode(true)
    etResult.requestFocus()
    etResult.requestFocusFromTouch()
    etResult.setSelection(0)
    tvImageToggle.setOnClickListener {
      // When selected, the content container fills the area below the title bar and the image
      // scroll view is hidden. When not selected, the container returns to a fixed 323dp height
      // and the image is shown. The label text swaps with each state.
      ivImageToggle.isSelected = !ivImageToggle.isSelected
      val layoutParams = clContent.layoutParams as RelativeLayout.LayoutParams
      val contentVisibility = if (ivImageToggle.isSelected) {
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar)
        layoutParams.topMargin = DeviceUtil.dp2px(10f)
        tvImageToggle.text = "原图校对"
        View.GONE
      } else {
        layoutParams.height = DeviceUtil.dp2px(323f)
        layoutParams.removeRule(RelativeLayout.BELOW)
        layoutParams.topMargin = DeviceUtil.dp2px(0f)
        tvImageToggle.text = "关闭原图"
        View.VISIBLE
      }
      svImage.visibility = contentVisibility
    }

    setupBottomOperator()

    // Detects the soft keyboard showing or hiding through changes of the visible window height
    val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        if (lines.isNullOrEmpty()) {
          return
        }
        val rect = Rect()
        rlContainer.getWindowVisibleDisplayFrame(rect)
        val windowHeight = rect.height()
        // The first measurement only sets the baseline, because there is no earlier height to
        // compare against.
        if (lastWindowHeight == 0) {
          lastWindowHeight = windowHeight
          return
        }
        if (lastWindowHeight == windowHeight) {
          return
        }

        val layoutParams = svText.layoutParams as ConstraintLayout.LayoutParams
        // A change larger than 200px counts as the keyboard opening or closing. Example: if the
        // height drops from 2000 to 1200, the drop is 800, so bottomMargin becomes 610 and
        // keyboardVisible becomes true. Smaller changes update the baseline but keep the previous
        // state.
        if (lastWindowHeight - windowHeight > 200) {
          layoutParams.bottomMargin = lastWindowHeight - windowHeight - 190
          keyboardVisible = true
        } else if (windowHeight - lastWindowHeight > 200) {
          layoutParams.bottomMargin = 0
          keyboardVisible = false
        }
        ivResult.setSelectMode(keyboardVisible)
        lastWindowHeight = windowHeight
        svText.layoutParams = layoutParams
      }
    }
    window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
  }

  /**
   * Clears both stored values so stale text is not shown on a later launch.
   */
  override fun onDestroy() {
    super.onDestroy()
    resultImage?.recycle()
    saveLinesCache(null)
    saveEditedText(null)
    VibratorUtils.cancelVibration()
  }

  /**
   * Each line is followed by "\r\n", and an empty name adds an extra "\r\n". Example: names "A",
   * "", "B" produce "A\r\n\r\n\r\nB\r\n".
   */
  private fun linesToText(lines: List<Line>?): String {
    if (!lines.isNullOrEmpty()) {
      val textBuilder = StringBuilder()
      for (line in lines) {
        val name = line.optName()
        if (!name.isNullOrEmpty()) {
          textBuilder.append(name)
        } else {
          textBuilder.append("\r\n")
        }
        textBuilder.append("\r\n")
      }
      return textBuilder.toString()
    } else {
      return ""
    }
  }

  /**
   * Rebuilds the editor text from the lines currently held by the image view and puts the cursor
   * back when the saved offset still fits.
   */
  private fun updateEditTextFromLines() {
    val text = linesToText(ivResult.lines)
    setEditedText(text)
    if (selectionStart in 0..<text.length) {
      etResult.setSelection(selectionStart)
    }
  }

  private fun showSearchButton() {
    flBottomOperator.removeAllViews()
    val inflate = LayoutInflater.from(this).inflate(R.layout.layout_save_btn, null, false)
    flBottomOperator.addView(
      inflate, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )
    val btn = flBottomOperator.findViewById<TextView>(R.id.tv_save)
    btn.text = "立即搜索"
    btn.setOnClickListener {
      if (ClickGuard.isFastClick()) {
        return@setOnClickListener
      }

      // The text is URL-encoded and inserted into the template from HomeInfoCache with
      // String.format, so the template needs a matching format placeholder.
      val encodeText = URLEncoder.encode(etResult.getText().toString(), "UTF-8")
      val searchUrl = String.format(HomeInfoCache.getSearchUrl(), encodeText)
      val config = WebConfig()
        .immersiveStatusBar(false)
        .showTitleBar(true)
        .title(scanResult?.funcName)
        .appendCommonParams(false)
        .forbidSysLongClick(false)
        .statusBarFontDark(true)
        .bgTransparent(false)
      
      openH5WithPrivacyCheck(searchUrl, config)
    }
  }

  private fun showCopyAndSaveButtons() {
    flBottomOperator.removeAllViews()
    val inflate = LayoutInflater.from(this).inflate(R.layout.layout_copy_and_save, null, false)
    flBottomOperator.addView(
      inflate, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )
    val btnCopy = flBottomOperator.findViewById<Button>(R.id.btn_copy)
    val btnSave = flBottomOperator.findViewById<Button>(R.id.btn_save)
    btnCopy.setOnClickListener {
      if (ClickGuard.isFastClick()) {
        return@setOnClickListener
      }
      // Leading and trailing whitespace, including the trailing separator added by linesToText, is
      // trimmed before copying.
      ClipboardUtil.copyText(applicationContext, etResult.getText().toString().trim())
      ToastUtil.show("已复制完成")
    }

    btnSave.setOnClickListener {
      if (ClickGuard.isFastClick()) {
        return@setOnClickListener
      }
      saveToFile()
    }
  }

  /**
   * Marks the change as programmatic before replacing the editor text.
   */
  private fun setEditedText(text: String) {
    programmaticEdit = true
    etResult.setText(text)
  }

  /**
   * Splits on the same separator that linesToText writes, so text ending in "\r\n" yields a
   * trailing empty entry.
   */
  private fun getTextLines(): MutableList<String> {
    val content = etResult.getText().toString()
    return content.split("\r\n").toMutableList()
  }

  /**
   * Question-search scans get a single search button; every other type gets copy and save buttons.
   */
  private fun setupBottomOperator() {
    if (ModelTypes.isQuestionSearch(scanResult?.type)) {
      showSearchButton()
    } else {
      showCopyAndSaveButtons()
    }
  }

  /**
   * Saves the trimmed editor text as a .txt file. On success it records the path as the scan
   * title, opens the document screen and finishes this activity.
   */
  private fun saveToFile() {
    val text = etResult.getText().toString().trim()
    ScanStorage.saveText(this, text, scanResult?.type, ".txt", object : ScanStorage.IStorageCallback<String> {
      override fun onSuccess(path: String) {
        ScanDataManager.setScanTitle(scanResult, path)
        openArMain("document")
        finish()
      }
    })
  }

  /**
   * For question-search scans, back closes the screen directly. Otherwise a dialog asks whether to
   * save: confirming saves the text, which finishes the activity on success, and cancelling only
   * dismisses the dialog.
   */
  private fun initTitleBar() {
    titleBar.setTitle("识别结果")
    titleBar.setOnBackClickListener {
      if (ModelTypes.isQuestionSearch(scanResult?.type)) {
        finish()
      } else {
        TwoButtonDialog.create(this)
          .setTitleText("温馨提示")
          .setContent("是否要保存你的修改")
          .setContentCentered(true)
          .setNegativeText("取消")
          .setPositiveText("确定")
          .setNegativeListener { dialog -> dialog.dismiss() }
          .setPositiveListener {
            saveToFile()
          }.show()
      }
    }
  }
}
