/*
 * Helpers for file picking: they decide whether a picked file fits a conversion's source format,
 * map a conversion key to that format, and check storage access. Matching runs from
 * matchesAnyFormat to matchesSourceFormat, which tests each source extension with
 * endsWithExtension, and then falls back to matchesMimeType. hasStoragePermission reports whether
 * all-files access is held on Android 11 and later, and shows a prompt when it is not.
 */
package app.filetype

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppContextHolder
import com.lib.base.util.FileUtils
import com.lib.filepicker.data.FilePickData
import com.smart.scan.R
import com.smart.scan.files.FileFormatData
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.widget.OneButtonDialog
import filepicker.FilePicker
import permission.callback.PermissionListener
import toast.ToastUtil
import java.util.Locale

object FileFilterUtils {

    private fun goToStorageSettings(activity: FragmentActivity, dialog: OneButtonDialog) {
        FilePicker.requestAllFilesAccess(activity)
    }

    /**
     * Both sides are lowercased with Locale.ROOT, so the result does not depend on the device
     * language. For example, "Scan.PDF" with ".pdf" gives true, and a null path gives false.
     */
    @JvmStatic
    fun endsWithExtension(pathOrUri: String?, ext: String): Boolean =
        pathOrUri?.lowercase(Locale.ROOT)?.endsWith(ext.lowercase(Locale.ROOT)) == true

    @JvmStatic
    fun matchesSourceFormat(data: FilePickData?, formatData: FileFormatData?): Boolean {
        // A missing format, or a format with no source extensions, never matches.
        val sourceExts = formatData?.srcExts ?: return false
        for (ext in sourceExts) {
            // The path, the name and the uri text are each tried, so a content uri that has no
            // extension can still match through its file name.
            if (endsWithExtension(data?.filePath, ext) || endsWithExtension(data?.fileName, ext)) return true
            if (endsWithExtension(data?.uri?.toString(), ext)) return true
        }
        return false
    }

    @JvmStatic
    fun matchesAnyFormat(data: FilePickData?, formatData: FileFormatData?): Boolean =
        matchesSourceFormat(data, formatData) ||
            matchesMimeType(data?.uri, FileUtils.getMimeType(formatData?.srcExts))

    /**
     * Case-insensitive substring filter. An empty query keeps every item, because every string
     * contains the empty string.
     */
    @JvmStatic
    fun List<FilePickData>.filterByFileName(query: String): List<FilePickData> =
        filter { it.fileName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) }

    @JvmStatic
    fun matchesMimeType(uri: Uri?, mimeType: String?): Boolean {
        uri ?: return false
        // Holds when the given type string contains the type the content resolver reports for the
        // uri, ignoring case. A uri the resolver reports no type for never matches.
        val matchByType = mimeType?.lowercase(Locale.ROOT)?.contains(
            AppContextHolder.context.contentResolver.getType(uri)?.lowercase(Locale.ROOT) ?: return false
        ) == true
        return matchByType
    }

    /**
     * Each known key builds a FileFormatData from one FileTypeUtils extension list, two labels,
     * one extension string and two drawables. For example, "DOC_WORD_PDF" takes wordExts with
     * ".pdf". Any other key, null included, gives FileFormatData() with its defaults.
     */
    @JvmStatic
    fun formatForType(type: String?): FileFormatData = when (type) {
        "PDF" -> FileFormatData(
            FileTypeUtils.imageExts, "图片", ".pdf", "PDF", R.drawable.file_im_image, R.drawable.file_im_pdf
        )
        "DOC_PDF_IMG" -> FileFormatData(
            FileTypeUtils.pdfExts, "PDF", ".zip", "图片", R.drawable.file_im_pdf, R.drawable.file_im_image
        )
        "DOC_WORD_IMG" -> FileFormatData(
            FileTypeUtils.wordExts, "WORD", ".zip", "图片", R.drawable.file_im_word, R.drawable.file_im_image
        )
        "DOC_WORD_PDF" -> FileFormatData(
            FileTypeUtils.wordExts, "WORD", ".pdf", "PDF", R.drawable.file_im_word, R.drawable.file_im_pdf
        )
        "DOC_PDF_WORD" -> FileFormatData(
            FileTypeUtils.pdfExts, "PDF", ".docx", "WORD", R.drawable.file_im_pdf, R.drawable.file_im_word
        )
        "DOC_PDF_PPT" -> FileFormatData(
            FileTypeUtils.pdfExts, "PDF", ".pptx", "PPT", R.drawable.file_im_pdf, R.drawable.file_im_ppt
        )
        "DOC_PDF_EXCEL" -> FileFormatData(
            FileTypeUtils.pdfExts, "PDF", ".xlsx", "EXCEL", R.drawable.file_im_pdf, R.drawable.file_im_excel
        )
        "DOC_EXCEL_PDF" -> FileFormatData(
            FileTypeUtils.excelExts, "EXCEL", ".pdf", "PDF", R.drawable.file_im_excel, R.drawable.file_im_pdf
        )
        else -> FileFormatData()
    }

    // Without all-files access, shows a dialog leading to the settings and reports false.
    @JvmStatic
    fun hasStoragePermission(activity: FragmentActivity): Boolean {
        // Below Android 11 (API 30) this check is skipped and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            OneButtonDialog.createDialog(activity)
                .setTitleRes(R.string.file_manager_tip)
                .setContentText(AppContextHolder.context.getString(R.string.file_manager_desc))
                .setButtonTextRes(R.string.go_to_permission)
                .setHtml(true)
                .setButtonListener { goToStorageSettings(activity, it) }
                .show()
            // Returns at once, so a grant made from the settings screen is only seen on a later
            // call.
            return false
        }
        return true
    }

    @JvmStatic
    fun requestStoragePermission(activity: FragmentActivity?, requestCode: Int) {
        PermissionUtil.requestStoragePermissionWithDialog(activity, object : PermissionListener {
            override fun onPermissionResult(granted: List<String>?, denied: List<String>?) {
                ToastUtil.show("使用该功能需要存储权限")
            }

            override fun onPermissionDenied(denied: List<String>?) {
                val act = activity ?: return
                FilePicker.openDocument(act, requestCode)
            }
        })
    }
}
