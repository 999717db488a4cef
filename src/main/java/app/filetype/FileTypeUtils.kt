/*
 * Classifies files by extension and MIME type and picks a drawable icon for scanned results or
 * plain paths. Every check tries the extension from FileUtils.getFileExt first and falls back to
 * FileUtils.guessFileMimeType only when the extension does not match. getFileIcon chains
 * getTypeThumbnailRes, getIconForPathSafe and getIconForPath, with 0 as the shared "no icon found"
 * value between them. The extension arrays and private MIME arrays are shared, read-only lookup
 * tables for the object's checks.
 */
package app.filetype

import android.text.TextUtils
import com.lib.base.util.FileUtils
import com.lib.filepicker.data.FilePickData
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import app.scanresult.ScanDataManager

object FileTypeUtils {
    const val EXT_XLS = ".xls"
    const val EXT_JPG = ".jpg"
    const val EXT_JPEG = ".jpeg"
    const val EXT_PNG = ".png"
    const val EXT_PDF = ".pdf"
    const val EXT_WEBP = ".webp"
    const val EXT_DOC = ".doc"
    const val EXT_DOCX = ".docx"
    const val EXT_XLSX = ".xlsx"
    const val EXT_PPT = ".ppt"
    const val EXT_PPTX = ".pptx"
    const val EXT_APK = ".apk"
    const val EXT_TXT = ".txt"
    const val EXT_ZIP = ".zip"
    const val EXT_HTML = ".html"
    const val EXT_OFD = ".ofd"

    /**
     * Each extension keeps its leading dot, so the value from getFileExt is matched against
     * strings such as ".jpg" after being lowercased.
     */
    @JvmField
    val imageExts = arrayOf(EXT_JPG, EXT_JPEG, EXT_PNG, EXT_WEBP) // 图片格式
    @JvmField
    val pdfExts = arrayOf(EXT_PDF) // PDF
    @JvmField
    val wordExts = arrayOf(EXT_DOCX, EXT_DOC) // word格式
    @JvmField
    val excelExts = arrayOf(EXT_XLSX, EXT_XLS) // excel格式
    @JvmField
    val pptExts = arrayOf(EXT_PPTX, EXT_PPT) // ppt格式

    /**
     * These getters return the very same array instances as the fields above, so a write through
     * either one is seen by every check in the object.
     */
    val excels: Array<String>
        get() = excelExts

    val images: Array<String>
        get() = imageExts

    val pdfs: Array<String>
        get() = pdfExts

    val ppts: Array<String>
        get() = pptExts

    val words: Array<String>
        get() = wordExts

    @JvmStatic
    fun isExcelFile(filePath: String?): Boolean {
        // A matching extension returns at once, so the MIME guess runs only for paths whose
        // extension is not an Excel one.
        if (excelExts.contains(FileUtils.getFileExt(filePath).lowercase())) return true
        val excelMimeTypes = arrayOf(
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        )
        return excelMimeTypes.contains(FileUtils.guessFileMimeType(filePath).lowercase())
    }

    @JvmStatic
    fun isImageFile(filePath: String?): Boolean {
        if (imageExts.contains(FileUtils.getFileExt(filePath).lowercase())) return true
        // The prefix test ignores case, so any guessed "image/" type passes even when its
        // extension is not in imageExts.
        return FileUtils.guessFileMimeType(filePath).startsWith(
            "image/",
            ignoreCase = true
        )
    }

    @JvmStatic
    fun isPdfFile(fileData: FilePickData?): Boolean {
        if (fileData != null) {
            // A null mimeType makes the safe call yield null, which is not equal to
            // "application/pdf", so only the extension can match then.
            if (fileData.fileExt.lowercase() == EXT_PDF || fileData.mimeType?.lowercase() == "application/pdf") {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isPdfFile(filePath: String?): Boolean {
        if (FileUtils.getFileExt(filePath).lowercase()
                == EXT_PDF ||
            FileUtils.guessFileMimeType(filePath).lowercase() == "application/pdf"
        ) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isTxtFile(filePath: String?): Boolean {
        // Only the extension is checked here; unlike the other checks there is no MIME fallback.
        return FileUtils.getFileExt(filePath).lowercase() == EXT_TXT
    }

    @JvmStatic
    fun isPptFile(filePath: String?): Boolean {
        if (pptExts.contains(FileUtils.getFileExt(filePath).lowercase())) return true
        val pptMimeTypes = arrayOf(
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        )
        return pptMimeTypes.contains(FileUtils.guessFileMimeType(filePath).lowercase())
    }

    @JvmStatic
    fun isWordFile(filePath: String?): Boolean {
        if (wordExts.contains(FileUtils.getFileExt(filePath).lowercase())) return true
        val wordMimeTypes = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
        return wordMimeTypes.contains(FileUtils.guessFileMimeType(filePath).lowercase())
    }

    @JvmStatic
    fun getTypeThumbnailRes(bean: ScanResultBean): Int {
        // Any type other than these two returns 0, which getFileIcon reads as "no thumbnail, keep
        // looking".
        if (bean.getType() == "CHINESE_WRITING") {
            return R.drawable.ic_thumbnail_zh_writing
        } else if (bean.getType() == "ENGLISH_WRITING") {
            return R.drawable.ic_thumbnail_en_writing
        }
        return 0
    }

    @JvmStatic
    fun getFileIcon(bean: ScanResultBean?): Int {
        if (bean == null) {
            return R.drawable.file_im_image
        }
        val thumbnailRes = getTypeThumbnailRes(bean)
        if (thumbnailRes != 0) {
            return thumbnailRes
        }
        // fileFormatData is used without a null check, both for tarExt and srcExts below.
        val fileFormatData = FileFilterUtils.formatForType(bean.getType())
        // The search order is: first split entry of resFilePath, then tarExt, then the bean's file
        // path, then each source extension; for example a first entry of "a/b.docx" yields the
        // Word icon and ends the search.
        val targetTypes = ScanDataManager.splitGroupTypes(bean.resFilePath)
        var result = 0
        if (targetTypes != null && !targetTypes.isEmpty()) {
            result = targetTypes.get(0)?.let {
                getIconForPathSafe(it)
            } ?: 0
            if (result == 0) {
                // tarExt is tried only when resFilePath produced at least one entry.
                result = getIconForPath(fileFormatData.tarExt)
            }
        }
        if (result == 0) {
            result = getIconForPathSafe(bean.getFilePath())
        }
        if (result == 0) {
            val getSrcExts = fileFormatData.srcExts
            if (getSrcExts != null) {
                for (ext in getSrcExts) {
                    result = getIconForPath(ext)
                    if (result != 0) {
                        break
                    }
                }
            }
        }
        // If every step found nothing, the image icon is the default, the same one returned for a
        // null bean.
        return when (result) {
            0 -> {
                R.drawable.file_im_image
            }

            else -> {
                result
            }
        }
    }

    @JvmStatic
    fun getIconForPath(pathOrExt: String?): Int {
        var resId = 0
        // A dotted input with a separator, such as "./dir/a.pdf", is parsed as a path; one
        // without, such as ".PDF", is taken as the extension itself and lowercased to ".pdf".
        val ext = if (pathOrExt != null && pathOrExt.startsWith(".")) {
            if (pathOrExt.contains(java.io.File.separator)) {
                FileUtils.getFileExt(pathOrExt)
            } else {
                pathOrExt // 已经是后缀
            }
        } else {
            FileUtils.getFileExt(pathOrExt) // 尝试从路径获取后缀
        }
        val lowerExt = ext.lowercase()

        // 根据后缀映射图标
        resId = if (imageExts.contains(lowerExt)) {
            R.drawable.file_im_image
        } else if (pdfExts.contains(lowerExt)) {
            R.drawable.file_im_pdf
        } else if (wordExts.contains(lowerExt)) {
            R.drawable.file_im_word
        } else if (excelExts.contains(lowerExt)) {
            R.drawable.file_im_excel
        } else if (pptExts.contains(lowerExt)) {
            R.drawable.file_im_ppt
        } else if (lowerExt == EXT_TXT) {
            R.drawable.file_im_txt
        } else if (lowerExt == EXT_APK) {
            R.drawable.file_im_apk
        } else if (lowerExt == EXT_ZIP) {
            R.drawable.file_im_zip
        } else if (lowerExt == EXT_HTML) {
            R.drawable.file_im_html
        } else if (lowerExt == EXT_OFD) {
            R.drawable.file_im_ofd
        } else {
            0
        }

        if (resId == 0) {
            // The MIME guess uses the original input, not the extracted extension.
            val mime_type = FileUtils.guessFileMimeType(pathOrExt)
            if (!mime_type.isBlank()) {
                // Only the "image/" and "text/" prefixes ignore case; the exact comparisons below
                // are case-sensitive.
                if (mime_type.startsWith("image/", ignoreCase = true)) {
                    resId = R.drawable.file_im_image
                } else if (mime_type.startsWith("text/", ignoreCase = true)) {
                    resId = R.drawable.file_im_txt
                } else if (mime_type == "application/pdf") {
                    resId = R.drawable.file_im_pdf
                } else if (mime_type == "application/octet-stream") {
                    // A generic binary type is shown with the OFD icon.
                    resId = R.drawable.file_im_ofd
                } else if (wordMimeTypes.contains(mime_type)) {
                    resId = R.drawable.file_im_word
                } else if (excelMimeTypes.contains(mime_type)) {
                    resId = R.drawable.file_im_excel
                } else if (pptMimeTypes.contains(mime_type)) {
                    resId = R.drawable.file_im_ppt
                }
            }
        }

        return resId
    }

    @JvmStatic
    fun getIconForPathSafe(filePath: String?): Int {
        // Null or empty input returns 0 without calling getIconForPath.
        if (TextUtils.isEmpty(filePath)) return 0
        return getIconForPath(filePath)
    }

    @JvmStatic
    fun isZipExt(fileExt: String?): Boolean {
        // The comparison is exact and case-sensitive, so ".ZIP" or a null value returns false.
        return TextUtils.equals(fileExt, EXT_ZIP)
    }

    /**
     * These arrays are declared after the methods but are set up when the object is initialized,
     * before any of its methods can run.
     */
    private val wordMimeTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    )

    private val excelMimeTypes = arrayOf(
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    private val pptMimeTypes: Array<String?> = arrayOf<String?>(
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )
}
