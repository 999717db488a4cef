/*
 * Shows the result of an invoice verification scan. After the parent class loads the scan record,
 * loadData reads the JSON data file into InvoiceVerifyData and publishes it. getInvoiceItems turns
 * that data into display rows, with any failure reason first. For sharing, when the scan has no
 * result file on disk yet, the content view is drawn into a bitmap and saved through ScanStorage,
 * and the saved result is recorded on the scan before the share dialog opens.
 */
package com.smart.scan.ui.viewmodel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lib.base.util.FileUtils
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.data.InvoiceVerifyData
import com.smart.scan.share.ui.ShareDialogHelper
import util.DeviceUtil
import util.JsonUtils
import app.scanresult.ScanDataManager
import invoice.InvoiceItem

class InvoiceVerifyResultViewModel : ResultViewModel() {

    private val verifyDataLiveData = MutableLiveData<InvoiceVerifyData?>()

    private var verifyData: InvoiceVerifyData? = null

    val verifyResult: LiveData<InvoiceVerifyData?>
        get() = verifyDataLiveData

    override fun loadData() {
        // Called from ResultViewModel.loadById on the IO thread after scanResult is set, hence
        // postValue.
        val res = scanResult ?: return
        val json = FileUtils.readText(res.dataFilePath)
        this.verifyData = JsonUtils.fromJson(json, InvoiceVerifyData::class.java)
        verifyDataLiveData.postValue(verifyData)
    }

    fun getInvoiceItems(): List<InvoiceItem> {
        val items = ArrayList<InvoiceItem>()
        val verifyData = verifyData ?: return items
        if (!verifyData.result) {
            val reason = verifyData.reason
            if (!reason.isNullOrEmpty()) {
                // Only a failed verification with a non-empty reason adds this non-copyable row
                // ahead of the invoice fields.
                items.add(InvoiceItem(reason, copyable = false))
            }
        }
        val invoiceInfo = verifyData.invoiceInfo
        invoiceInfo?.forEach {
            val key = it.key
            if (key.isNullOrBlank()) {
                return@forEach
            }
            // Entries with a blank key are skipped, and a null value shows as an empty string.
            val value = it.value ?: ""
            items.add(InvoiceItem(key, value))
        }
        return items
    }

    fun captureView(contentView: View): Bitmap? {
        // The output is at least 1920 pixels wide, and the view is scaled to fill it: a 1080 by
        // 2000 view on a 1080-wide screen gives a ratio of 0.5625, a 1920 by 3555 bitmap and a
        // scale of about 1.78.
        val maxWidth = maxOf(1920, DeviceUtil.getScreenWidth())
        val ratio = contentView.width.toFloat() / maxWidth
        val maxHeight = contentView.height / ratio
        if (maxWidth <= 0 || maxHeight <= 0) {
            return null
        }
        return try {
            val bitmap = Bitmap.createBitmap(maxWidth, maxHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val widthScale = 1 / ratio
            canvas.scale(widthScale, widthScale)
            // Fills the background before drawing the view, so areas the view leaves transparent
            // get this colour.
            canvas.drawColor(Color.parseColor("#F6F8FC"))
            canvas.save()
            contentView.draw(canvas)
            canvas.save()
            canvas.restore()
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun share(activity: FragmentActivity, contentView: View) {
        val res: ScanResultBean = scanResult ?: return
        if (res.resFilePath.isNullOrBlank() || !FileUtils.isFileExists(res.resFilePath)) {
            // Loading shows only while a bitmap is captured and saved; every branch ends in the
            // result dialog, even when capture or saving fails.
            showLoading()
            val bitmap = captureView(contentView)
            if (bitmap != null) {
                ScanStorage.saveBitmap(
                    activity, bitmap, res.type,
                    object : ScanStorage.IStorageCallback<String> {
                        override fun onSuccess(result: String) {
                            hideLoading()
                            ScanDataManager.setScanTitle(res, result)
                            ShareDialogHelper.showResultDialog(activity, res)
                        }

                        override fun onFailed() {
                            super.onFailed()
                            hideLoading()
                            ShareDialogHelper.showResultDialog(activity, res)
                        }
                    }
                )
            } else {
                hideLoading()
                ShareDialogHelper.showResultDialog(activity, res)
            }
        } else {
            ShareDialogHelper.showResultDialog(activity, res)
        }
    }


}
