/*
 * Finds, filters and classifies local documents for the conversion features, and puts storage
 * permission in front of file picking. findFiles queries the MediaStore files table by filename
 * suffix and returns the files that still exist, newest first. The matches* helpers decide whether
 * a picked entry fits a FileFormatData: they test its path, name or URI against the extensions,
 * then fall back to the MIME type the content resolver reports. formatForType builds that
 * FileFormatData from a string key. requestPickWithPermission asks for storage permission before
 * opening the system picker, and checkAllFilesAccess covers Android 11+, where all-files access is
 * granted only on a settings screen whose result returns under REQUEST_ALL_FILES.
 */
package com.smart.scan.files

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.smart.scan.R
import com.smart.scan.library.compat.CompatUtils
import com.lib.base.util.FileUtils
import app.bootstrap.AppContextHolder
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.widget.OneButtonDialog

import java.io.File

import permission.callback.PermissionCallback

object FilePicker {
    /**
     * Request code for the all-files-access settings screen, so the activity can tell that result
     * apart from picker results.
     */
    const val REQUEST_ALL_FILES = 999

    private fun launchDocumentPicker(
        activity: FragmentActivity?,
        fileExts: Array<String?>?,
        requestCode: Int
    ) {
        // With a null activity there is nothing to start the picker from, so the call does
        // nothing.
        activity ?: return
        try {
            val intent = Intent(
                Intent.ACTION_OPEN_DOCUMENT,
                MediaStore.Files.getContentUri("external")
            )
            // setDataAndType replaces the MediaStore URI given to the constructor, so the intent
            // carries the storage-root path as its data and a wildcard MIME type.
            intent.setDataAndType(
                Uri.parse(Environment.getExternalStorageDirectory().absolutePath),
                "*/*"
            )
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // Any launch failure, such as no activity being able to handle the intent, is only
            // logged, and the caller then gets no result callback.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun containsExtension(value: String?, extension: String): Boolean {
        // Case-insensitive suffix test: "Report.PDF" with ".pdf" gives true, and a null value
        // gives false.
        return value?.lowercase()?.endsWith(extension.lowercase()) == true
    }

    @JvmStatic
    fun matchesSourceFormat(pickData: FilePickData?, info: FileFormatData?): Boolean {
        // True when any source extension ends the path, the name or the URI text; a null info or
        // null srcExts gives false.
        return info?.srcExts?.any { extension ->
            containsExtension(pickData?.filePath, extension) ||
                containsExtension(pickData?.fileName, extension) ||
                containsExtension(pickData?.uri?.toString(), extension)
        } == true
    }

    @JvmStatic
    fun matchesFormatByUri(value: String?, info: FileFormatData?): Boolean {
        return info?.srcExts?.any { extension -> containsExtension(value, extension) } == true
    }

    @JvmStatic
    fun matchesFormat(pickData: FilePickData?, info: FileFormatData?): Boolean {
        // The extension check runs first, and the content resolver is consulted only when it
        // fails, which needs a non-null URI.
        if (matchesSourceFormat(pickData, info)) {
            return true
        }
        val mimeType = FileUtils.getMimeType(info?.srcExts)
        return matchesMimeType(pickData?.uri, mimeType)
    }

    @JvmStatic
    fun matchesMimeType(uri: Uri?, mimeType: String?): Boolean {
        uri ?: return false
        // Matches by substring, not equality: the expected string must contain the resolver's type
        // for the URI, both lowercased, and a null mimeType gives false.
        if (mimeType?.lowercase()?.contains(
                AppContextHolder.getContext().contentResolver.getType(uri)?.lowercase() ?: ""
            ) != true
        ) {
            return false
        }
        return true
    }

    @JvmStatic
    fun List<FilePickData>.filterByFileName(keyword: String): List<FilePickData> {
        // Case-insensitive substring match on the name; entries with a null name are dropped.
        return filter { pickData ->
            pickData.fileName?.lowercase()?.contains(keyword.lowercase()) == true
        }
    }

    @JvmStatic
    fun findFiles(fileExts: Array<String?>?): List<FilePickData> {
        val result = ArrayList<FilePickData>()

        // A null or empty extension array returns an empty list without any query.
        if (fileExts == null || fileExts.isEmpty()) {
            return result
        }
        val stringBuilder = StringBuilder()
        val selectionArgs = ArrayList<String>()

        var cursor: Cursor? = null
        try {
            for (fileExt in fileExts) {
                // Blank entries are skipped, so they add neither a clause nor an argument, and
                // clauses and selectionArgs stay paired one to one.
                if (TextUtils.isEmpty(fileExt)) {
                    continue
                }
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(" OR ")
                }
                // Each extension becomes a parameterized suffix match on the path: ["pdf", "docx"]
                // gives "( _data LIKE ?  OR  _data LIKE ? )" with args "%pdf" and "%docx".
                stringBuilder.append(" _data LIKE ? ")
                selectionArgs.add("%$fileExt")
            }

            // The query passes no sort order; the rows are ordered afterwards in memory.
            cursor = AppContextHolder.getContext().contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATA
                ),
                "($stringBuilder)", selectionArgs.toTypedArray(), null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    if (pathIndex >= 0) {
                        val file = File(cursor.getString(pathIndex))
                        // Rows whose path is gone from disk are skipped, and size and time are
                        // read from the file itself, not from the cursor.
                        if (file.exists()) {
                            result.add(
                                FilePickData(
                                    filePath = file.absolutePath,
                                    fileName = file.name,
                                    length = file.length(),
                                    updatedTime = file.lastModified()
                                )
                            )
                        }
                    }
                }
            }
            // Newest first by lastModified; a null time counts as 0 and sorts last.
            result.sortByDescending { it.updatedTime ?: 0L }
        } catch (e: Exception) {
            // An exception ends the scan early and returns the rows collected so far, unsorted
            // because the sort is skipped; the cursor is closed either way.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }

    @JvmStatic
    fun formatForType(type: String?): FileFormatData {
        // Each key pairs a source extension group and its label with an output extension and its
        // label, plus an icon for each side; a null or unknown key gives a default FileFormatData.
        return when(type) {
            "DOC_WORD_IMG" -> {
                FileFormatData(
                    FileFormatGroups.wordExtensions(),
                    "WORD",
                    ".zip",
                    "图片",
                    R.drawable.file_im_word,
                    R.drawable.file_im_image
                )
            }
            "DOC_WORD_PDF" -> {
                FileFormatData(
                    FileFormatGroups.wordExtensions(),
                    "WORD",
                    ".pdf",
                    "PDF",
                    R.drawable.file_im_word,
                    R.drawable.file_im_pdf
                )
            }
            "DOC_EXCEL_PDF" -> {
                FileFormatData(
                    FileFormatGroups.excelExtensions(),
                    "EXCEL",
                    ".pdf",
                    "PDF",
                    R.drawable.file_im_excel,
                    R.drawable.file_im_pdf
                )
            }
            "DOC_PDF_PPT" -> {
                FileFormatData(
                    FileFormatGroups.pdfExtensions(),
                    "PDF",
                    ".pptx",
                    "PPT",
                    R.drawable.file_im_pdf,
                    R.drawable.file_im_ppt
                )
            }
            "DOC_PDF_EXCEL" -> {
                FileFormatData(
                    FileFormatGroups.pdfExtensions(),
                    "PDF",
                    ".xlsx",
                    "EXCEL",
                    R.drawable.file_im_pdf,
                    R.drawable.file_im_excel
                )
            }
            "DOC_PDF_WORD" -> {
                FileFormatData(
                    FileFormatGroups.pdfExtensions(),
                    "PDF",
                    ".docx",
                    "WORD",
                    R.drawable.file_im_pdf,
                    R.drawable.file_im_word
                )
            }
            "DOC_PDF_IMG" -> {
                FileFormatData(
                    FileFormatGroups.pdfExtensions(),
                    "PDF",
                    ".zip",
                    "图片",
                    R.drawable.file_im_pdf,
                    R.drawable.file_im_image
                )
            }
            "PDF" -> {
                // The "PDF" key takes images as the source and produces a PDF, unlike the
                // DOC_PDF_* keys, where PDF is the source.
                FileFormatData(
                    FileFormatGroups.imageExtensions(),
                    "图片",
                    ".pdf",
                    "PDF",
                    R.drawable.file_im_image,
                    R.drawable.file_im_pdf
                )
            }
            else -> {
                FileFormatData()
            }
        }
    }

    @JvmStatic
    fun checkAllFilesAccess(activity: FragmentActivity): Boolean {
        // Before Android 11 (API 30) there is no all-files-access permission, so nothing more is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true
        }
        if (Environment.isExternalStorageManager()) {
            return true
        }
        // Otherwise a dialog offers the settings screen and false is returned at once; the caller
        // has to re-check after the REQUEST_ALL_FILES result instead of relying on this return
        // value.
        OneButtonDialog.create(activity)
            .setTitleRes(R.string.file_manager_tip)
            .setContentText(AppContextHolder.getContext().getString(R.string.file_manager_desc))
            .setButtonTextRes(R.string.go_to_permission)
            .setCanCancel(true)
            .setOnButtonClickListener { dialog -> openAllFilesSettings(activity, dialog) }
            .show()
        return false
    }

    private fun openAllFilesSettings(activity: FragmentActivity, dialog: OneButtonDialog) {
        // Opens the per-app all-files-access settings page for the fixed package com.smart.scan,
        // and the result comes back to the activity under REQUEST_ALL_FILES.
        activity.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                data = Uri.parse("package:com.smart.scan")
            },
            REQUEST_ALL_FILES
        )
    }

    @JvmStatic
    fun requestPickWithPermission(
        activity: FragmentActivity?,
        fileExts: Array<String?>?,
        requestCode: Int
    ) {
        // The picker opens only from onGranted; any denial, permanent or not, just shows a toast,
        // and no picker result will follow.
        PermissionUtil.requestStoragePermission(
            activity,
            object : PermissionCallback {
                override fun onGranted(permissions: List<String?>?) {
                    launchDocumentPicker(activity, fileExts, requestCode)
                }

                override fun onDenied(
                    permanentlyDenied: List<String?>?,
                    denied: List<String?>?
                ) {
                    CompatUtils.showToast("使用该功能需要存储权限")
                }
            }
        )
    }
}
