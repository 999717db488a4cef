/*
 * Routes a saved scan result to the screen that displays it, choosing the screen by a key built
 * from the result's type and model. Some branches start a screen straight away. Others first read
 * the result's file on an IO coroutine and parse it, then switch to the main dispatcher to launch
 * the screen and close a loading dialog opened beforehand. Each loader rejects a missing path with
 * a toast before any dialog is created. Most branches pass an attribute map holding the tab id; a
 * few pass the raw tab id, and the text screen gets neither.
 */
package com.smart.scan.processor

import androidx.fragment.app.FragmentActivity
import app.constant.ModelTypes
import ui.loading.LoadingDialog
import com.lib.base.util.FileUtils
import com.lib.main_service.IMainService
import com.smart.scan.area.AreaResultActivity
import com.smart.scan.belrilia.BelriLiaEntranceActivity
import com.smart.scan.count.CountResultActivity
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.homework.HomeworkEnResultActivity
import com.smart.scan.homework.HomeworkMathResultActivity
import com.smart.scan.lib.data.AnimalPlant
import com.smart.scan.lib.data.Count
import com.smart.scan.lib.data.Currency
import com.smart.scan.lib.data.Food
import com.smart.scan.lib.data.Fruit
import com.smart.scan.lib.data.Landmark
import com.smart.scan.lib.data.Logo
import com.smart.scan.lib.data.OutputItemData
import com.smart.scan.lib.data.Scene
import com.smart.scan.lib.data.Wine
import com.smart.scan.lib.data.homework.en.CompositionContext
import com.smart.scan.lib.data.homework.math.Item
import com.smart.scan.recognition.BigImagePreviewActivity
import com.smart.scan.recognition.FileResultActivity
import com.smart.scan.recognition.ObjectsRecognizeResultActivity
import com.smart.scan.recognition.TextRecognizeResultActivity
import com.smart.scan.ui.activity.PlotMeasureActivity
import com.smart.scan.utils.startInvoiceVerifyResult
import toast.ToastUtil
import json.parseList
import json.parseObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * Holds no state: each call builds its own attribute map and coroutine scopes, so calls do not
 * affect one another.
 */
object ResultRouter {

    /**
     * Resolves the key and dispatches on it. The when has no else, so a key that matches no branch
     * opens nothing and shows no message.
     */
    @JvmStatic
    fun go(activity: FragmentActivity, bean: ScanResultBean, tabId: String?) {
        val attrs = HashMap<String, String>()
        // A null tabId is stored as an empty string, so the map always carries the tabType key.
        attrs["tabType"] = tabId ?: ""
        // Branches compare exact strings, so the key must equal a case exactly; for example COUNT,
        // COUNT_BY_YOLO4 and COUNT_BY_YOLO5_REBAR all reach the same count loader.
        val modelType = ModelTypes.buildCountModelType(bean.type, bean.model)
        when (modelType) {
            "ACRE" -> {
                // The plot screen is started only from inside the callback given to
                // checkPrivacyAllow, and it receives tabId rather than attrs.
                IMainService.instance.checkPrivacyAllow {
                    PlotMeasureActivity.start(bean, tabId)
                }
            }
            "AREA" -> {
                // Opens at once and passes the data file path along unread, unlike the count
                // branches, which parse the file first.
                AreaResultActivity.start(
                    bean.dataFilePath, bean, attrs
                )
            }
            "COUNT" -> {
                openCountResult(activity, bean, attrs)
            }
            "COUNT_BY_YOLO5_REBAR" -> {
                openCountResult(activity, bean, attrs)
            }
            "COUNT_BY_YOLO4" -> {
                openCountResult(activity, bean, attrs)
            }
            "PAPER" -> {
                BigImagePreviewActivity.launch(bean, attrs)
            }
            "MEASURE" -> {
                BelriLiaEntranceActivity.launch(bean, tabId)
            }
            "RECOG_ANIMAL_REAL" -> {
                // Animal and plant results share the AnimalPlant element class; the recognition
                // branches differ only in the class the JSON list is parsed into.
                processObjectRecogResult(activity, bean, AnimalPlant::class.java, attrs)
            }
            "RECOG_PLANT_REAL" -> {
                processObjectRecogResult(activity, bean, AnimalPlant::class.java, attrs)
            }
            "RECOG_CURRENCY" -> {
                processObjectRecogResult(activity, bean, Currency::class.java, attrs)
            }
            "RECOG_FOOD" -> {
                processObjectRecogResult(activity, bean, Food::class.java, attrs)
            }
            "RECOG_LANDMARK" -> {
                processObjectRecogResult(activity, bean, Landmark::class.java, attrs)
            }
            "RECOG_LOGO" -> {
                processObjectRecogResult(activity, bean, Logo::class.java, attrs)
            }
            "RECOG_SCENE" -> {
                processObjectRecogResult(activity, bean, Scene::class.java, attrs)
            }
            "RECOG_WINE" -> {
                processObjectRecogResult(activity, bean, Wine::class.java, attrs)
            }
            "RECOG_FRUIT" -> {
                processObjectRecogResult(activity, bean, Fruit::class.java, attrs)
            }

            "DOC_PDF_WORD" -> {
                // Document conversions such as this one use startWithMode with 2, handwriting uses
                // 1, and certificate and image-export keys use plain start.
                FileResultActivity.startWithMode(bean,attrs,2)
            }
            "DOC_PDF_IMG" -> {
                FileResultActivity.start(bean,attrs)
            }
            "DOC_WORD_PDF" -> {
                FileResultActivity.startWithMode(bean,attrs,2)
            }
            "DOC_WORD_IMG" -> {
                FileResultActivity.start(bean,attrs)
            }
            "CERT_ID" -> {
                FileResultActivity.start(bean,attrs)
            }
            "CERT_ID2" -> {
                FileResultActivity.start(bean,attrs)
            }
            "CERT_BANK" -> {
                FileResultActivity.start(bean,attrs)
            }
            "CERT_BUSINESS" -> {
                FileResultActivity.start(bean,attrs)
            }
            "CERT_VEHICLE" -> {
                FileResultActivity.start(bean,attrs)
            }
            "CERT_DRIVER" -> {
                FileResultActivity.start(bean,attrs)
            }
            "CERT_HOUSEHOLD" -> {
                FileResultActivity.start(bean,attrs)
            }
            "INVOICE_VERIFY" -> {
                // Receives the raw tabId, not attrs.
                startInvoiceVerifyResult(bean, tabId)
            }

            "TRANS" -> {
                // TRANS and WORD both go to the text loader, which reads resFilePath instead of
                // the dataFilePath used by the other loaders.
                openTextResult(activity, bean)
            }

            "PDF" -> {
                FileResultActivity.startWithMode(bean,attrs,2)
            }

            "DOC_PDF_PPT" -> {
                FileResultActivity.startWithMode(bean,attrs,2)
            }
            "DOC_PDF_EXCEL" -> {
                FileResultActivity.startWithMode(bean,attrs,2)
            }
            "DOC_EXCEL_PDF" -> {
                FileResultActivity.startWithMode(bean,attrs,2)
            }
            "WORD" -> {
                openTextResult(activity, bean)
            }
            "FILE" -> {
                FileResultActivity.start(bean,attrs)
            }

            "HANDWRITE" -> {
                FileResultActivity.startWithMode(bean,attrs,1)
            }
            "CERT" -> {
                FileResultActivity.start(bean,attrs)
            }
            "HOMEWORK_MATH" -> {
                openHomeworkMath(activity, bean, attrs)
            }
            "HOMEWORK_EN_1" -> {
                openHomeworkEn(activity, bean, attrs)
            }
            "HOMEWORK_EN_2" -> {
                openHomeworkEn(activity, bean, attrs)
            }
            "HOMEWORK_EN_3" -> {
                openHomeworkEn(activity, bean, attrs)
            }

        }


    }

    /**
     * Reads the whole file into a string and hands it to the text result screen as edited text,
     * with no parsing and no attribute map.
     */
    private fun openTextResult(activity: FragmentActivity, bean: ScanResultBean) {
        val content = bean.resFilePath

        // Null and empty paths are both rejected here, before the dialog exists, so an early
        // return leaves no dialog to dismiss.
        if (content.isNullOrEmpty()) {
            ToastUtil.showToast("文档不存在")
            return
        }

        // The dialog is created on the caller's thread; the later dismiss uses a safe call on it.
        val dialog = LoadingDialog.create(activity)
        // The file read runs off the main thread, and the screen launch is posted back to Main so
        // that starting the activity and touching the dialog happen on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {

            val data = FileUtils.readText(content)

            CoroutineScope(Dispatchers.Main).launch {
                TextRecognizeResultActivity.launchWithEditedText(bean, data)
                // Dismissed only after the screen is started, so the dialog covers the whole
                // read-and-launch span.
                dialog?.dismiss()
            }
        }
    }

    /**
     * Uses the same load sequence as the other loaders, but the file holds a single JSON object,
     * parsed as a CompositionContext, for all three English homework keys.
     */
    private fun openHomeworkEn(activity: FragmentActivity, bean: ScanResultBean, fromAttr: HashMap<String, String>) {
        val filePath = bean.dataFilePath

        if (filePath.isNullOrEmpty()) {
            ToastUtil.showToast("文档不存在")
            return
        }

        val dialog = LoadingDialog.create(activity)
        CoroutineScope(Dispatchers.IO).launch {

            val data = FileUtils.readText(filePath)

            val rest = data.parseObject(CompositionContext::class.java)

            CoroutineScope(Dispatchers.Main).launch {
                HomeworkEnResultActivity.start(bean, rest, fromAttr)
                dialog?.dismiss()
            }
        }
    }

    /**
     * Parses the data file as a list of math Item entries and passes the tab attributes on as
     * fromAttr.
     */
    private fun openHomeworkMath(activity: FragmentActivity, bean: ScanResultBean, fromAttr: HashMap<String, String>) {
        val filePath = bean.dataFilePath

        if (filePath.isNullOrEmpty()) {
            ToastUtil.showToast("文档不存在")
            return
        }

        val dialog = LoadingDialog.create(activity)
        CoroutineScope(Dispatchers.IO).launch {

            val data = FileUtils.readText(filePath)

            val rest = data.parseList(Item::class.java)

            CoroutineScope(Dispatchers.Main).launch {
                HomeworkMathResultActivity.start(bean, rest, fromAttr)
                dialog?.dismiss()
            }
        }
    }

    /**
     * Parses the data file as a list of Count entries; it serves all three count keys.
     */
    private fun openCountResult(activity: FragmentActivity, bean: ScanResultBean, fromAttr: HashMap<String, String>) {
        val filePath = bean.dataFilePath

        if (filePath.isNullOrEmpty()) {
            ToastUtil.showToast("文档不存在")
            return
        }

        val dialog = LoadingDialog.create(activity)
        CoroutineScope(Dispatchers.IO).launch {

            val data = FileUtils.readText(filePath)

            val rest = data.parseList(Count::class.java)

            CoroutineScope(Dispatchers.Main).launch {
                CountResultActivity.start(bean, rest, fromAttr)
                dialog?.dismiss()
            }

        }
    }

    /**
     * Public, unlike the other loaders, and generic: the caller's Class<T>, bounded by
     * OutputItemData, picks the element type, so one loader serves every recognition key. fromAttr
     * is typed as a read-only Map rather than a HashMap.
     */
    fun <T : OutputItemData> processObjectRecogResult(
            activity: FragmentActivity,
            bean: ScanResultBean,
            target: Class<T>,
            fromAttr: Map<String, String>
    ) {
        val filePath = bean.dataFilePath

        if (filePath.isNullOrEmpty()) {
            ToastUtil.showToast("文档不存在")
            return
        }

        val dialog = LoadingDialog.create(activity)
        CoroutineScope(Dispatchers.IO).launch {

            val data = FileUtils.readText(filePath)

            // parseList is given target, so the list elements are of the requested class; for
            // example, Wine for RECOG_WINE.
            val rest = data.parseList(target)

            CoroutineScope(Dispatchers.Main).launch {
                ObjectsRecognizeResultActivity.start(bean, rest, fromAttr)
                dialog?.dismiss()
            }
        }

    }


}
