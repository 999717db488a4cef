/*
 * Acts as the entry point for files other apps share or open with this app; each subclass supplies
 * only a route and a feature entry. onCreate and onNewIntent both go to handleIntent. A SEND or
 * VIEW intent yields a uri, which passes a VIP check and a storage permission request before
 * reaching realTransfer. realTransfer copies the content into local storage on an IO coroutine. It
 * then builds a deep link that carries the local file uri. Any other action forwards its extras to
 * MainActivity.
 */
package com.smart.scan.ui.activity.transfer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.bootstrap.AppContextHolder
import com.lib.base.actiivty.BaseActivity
import com.lib.base.util.ktx.isAlive
import com.lib.base.util.ktx.safeDismiss
import com.lib.base.util.ktx.safeFinish
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.MainActivity
import com.smart.scan.R
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.route.Router
import com.smart.scan.utils.startNewTaskActivity
import app.ui.DeeplinkBuilder
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import permission.callback.PermissionListener
import service.ServiceLocator
import toast.ToastUtil
import java.io.File
import java.util.HashMap

abstract class FileTransferActivity : BaseActivity() {

    /**
     * If this contains "/ar/activity/main", realTransfer launches MainActivity directly. Otherwise
     * it opens the main page with this route as the target link. The subclasses shown all use the
     * second branch.
     */
    abstract val routePath: String

    abstract fun createFeatureEntry(tabType: String): FeatureEntryData

    /**
     * The action is compared ignoring case. SEND reads EXTRA_STREAM and VIEW reads data; if that
     * uri is missing, nothing further happens.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            safeFinish()
            return
        }
        Logger2.info("TransferActivity", "parseIntent: ${intent?.action}, ${intent?.type}")
        when {
            // "syssend" and "sysview" become the tab type handed to createFeatureEntry.
            Intent.ACTION_SEND.equals(intent?.action, true) -> {
                val uri = intent?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                uri?.let { requestStoragePermissionAndTransfer(uri, "syssend") }
            }
            Intent.ACTION_VIEW.equals(intent?.action, true) -> {
                val uri = intent?.data
                uri?.let { requestStoragePermissionAndTransfer(uri, "sysview") }
            }
            else -> {
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward
                // instead of stacking a new one.
                val mainIntent = Intent(this, MainActivity::class.java).apply {
                    intent.extras?.let(this::putExtras)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                startActivity(mainIntent)
                finish()
            }
        }
    }

    private fun realTransfer(uri: Uri, tab: String) {
        Logger2.info("TransferActivity", "realTransfer: $uri")
        AppContextHolder.getContext().grantUriPermission(
            "com.smart.scan", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // The loading dialog is shown only while the activity is alive, so dialog may be null.
        val dialog = if (isAlive()) LoadingDialog.showLoading(this) else null
        lifecycleScope.launch(Dispatchers.IO) {
            // Copy the shared content into local storage before handing it on
            val path = ScanStorage.cacheFile(uri)
            // Dismissal is posted to the main thread because this coroutine runs on IO.
            lifecycleScope.launch(Dispatchers.Main) {
                dialog?.safeDismiss()
            }
            // A null or blank cache path counts as failure: a toast is shown and the activity
            // finishes.
            if (path == null || path.isBlank()) {
                toggleLoadingDialogOnUi(false)
                ToastUtil.showMessageRes(R.string.tip_task_failed)
                safeFinish()
                return@launch
            }
            val destUri = Uri.fromFile(File(path))
            val featureEntry = createFeatureEntry(tab)
            // The contains check is case-sensitive.
            if (routePath.contains("/ar/activity/main", false)) {
                Intent(AppContextHolder.getContext(), MainActivity::class.java).apply {
                    // The assignment replaces any earlier flags rather than combining with them.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("featureData", featureEntry)
                    putExtra(
                        "targetLink",
                        DeeplinkBuilder.buildUrl(
                            routePath,
                            featureEntry,
                            HashMap<String, String>().apply { put("uri", destUri.toString()) }
                        )
                    )
                }.also {
                    startNewTaskActivity(it)
                }
            } else {
                // Open the main page first, then continue to the feature page
                val deepLink = DeeplinkBuilder.buildAppUrl("/ar/activity/main")
                Router.openWithTargetLink(
                    deepLink,
                    DeeplinkBuilder.buildUrl(
                        routePath,
                        featureEntry,
                        HashMap<String, String>().apply {
                            put("uri", destUri.toString())
                            // The non-main route additionally receives clearActTask=1 in its
                            // target link.
                            put("clearActTask", "1")
                        }
                    )
                )
            }
            safeFinish()
        }
    }

    fun requestStoragePermissionAndTransfer(uri: Uri, tab: String) {
        // Non-VIP users are sent to the main page instead
        if (!ServiceLocator.getUserService().isVip()) {
            Router.openDeeplink(DeeplinkBuilder.buildAppUrl("/ar/activity/main"))
            safeFinish()
            return
        }
        PermissionUtil.requestStoragePermissionWithDialog(this, object : PermissionListener {
            override fun onPermissionResult(denied: List<String>?, permanentlyDenied: List<String>?) {
                ToastUtil.showMessage("使用该功能需要存储权限！")
                safeFinish()
            }

            override fun onPermissionDenied(granted: List<String>?) {
                realTransfer(uri, tab)
            }
        })
    }

    private fun applyWhiteBackground() {
        window?.setBackgroundDrawableResource(R.color.white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The background is set before super.onCreate so the window is white before any content is
        // drawn.
        applyWhiteBackground()
        super.onCreate(savedInstanceState)
        Logger2.info("TransferActivity", "onCreate: $this")
        handleIntent(intent)
    }

    /**
     * The new intent is passed straight to handleIntent; the activity's intent property is not
     * replaced here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger2.info("TransferActivity", "onNewIntent: $this")
        handleIntent(intent)
    }

}
