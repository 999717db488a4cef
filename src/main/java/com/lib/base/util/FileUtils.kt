package com.lib.base.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.util.Locale

/**
 * File helpers of the library modules. Paths may be plain paths, file names or URLs; extensions
 * are returned with their dot (".pdf"), in the case they were written in.
 */
object FileUtils {

    /** Removes a URL's query and fragment so they do not count as part of the name. */
    private fun stripQuery(path: String): String {
        var end = path.length
        val query = path.indexOf('?')
        if (query >= 0) end = query
        val fragment = path.indexOf('#')
        if (fragment in 0 until end) end = fragment
        return path.substring(0, end)
    }

    /** The last path segment: "a/b/c.pdf?x=1" gives "c.pdf"; null gives "". */
    @JvmStatic
    fun getFileName(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val clean = stripQuery(path)
        return clean.substring(clean.lastIndexOf('/') + 1)
    }

    /** ".pdf" for "a/b.pdf"; "" when the name has no dot (a dot in a folder name does not count). */
    @JvmStatic
    fun getFileExt(path: String?): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot >= 0) name.substring(dot) else ""
    }

    @JvmStatic
    fun getFileExtension(path: String?): String = getFileExt(path)

    /** "clip.mp4" with ".jpg" gives "clip.jpg"; a name without extension gets it appended. */
    @JvmStatic
    fun replaceExtension(name: String?, extension: String): String {
        val fileName = name ?: ""
        val ext = getFileExt(fileName)
        return fileName.substring(0, fileName.length - ext.length) + extension
    }

    /** The MIME type for a path, name or bare extension (".pdf" or "pdf"); null when unknown. */
    @JvmStatic
    fun getMimeType(pathOrExt: String?): String? {
        if (pathOrExt.isNullOrEmpty()) return null
        var ext = getFileExt(pathOrExt)
        if (ext.isEmpty() && !pathOrExt.contains('/')) ext = pathOrExt
        ext = ext.removePrefix(".").lowercase(Locale.ROOT)
        if (ext.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: URLConnection.guessContentTypeFromName("file.$ext")
    }

    /** The known MIME types of the extensions, joined by ","; null when none is known. */
    @JvmStatic
    fun getMimeType(extensions: Array<String>?): String? {
        val types = extensions?.mapNotNull { getMimeType(it) }?.distinct()
        return if (types.isNullOrEmpty()) null else types.joinToString(",")
    }

    /** Like getMimeType, but "" when unknown. */
    @JvmStatic
    fun guessFileMimeType(path: String?): String = getMimeType(path) ?: ""

    @JvmStatic
    fun guessMimeType(path: String?): String = guessFileMimeType(path)

    @JvmStatic
    fun isPng(path: String?): Boolean = getFileExt(path).equals(".png", ignoreCase = true)

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    /** An existing regular file (not a folder). */
    @JvmStatic
    fun isValidFile(file: File?): Boolean = file != null && file.isFile

    @JvmStatic
    fun isFileDocument(file: File?): Boolean = isValidFile(file)

    /** Size in bytes; 0 for a missing file. */
    @JvmStatic
    fun getFileSize(file: File?): Long = if (file != null && file.isFile) file.length() else 0L

    @JvmStatic
    fun getFileSize(path: String?): Long = if (path.isNullOrEmpty()) 0L else getFileSize(File(path))

    @JvmStatic
    fun getFileLength(path: String?): Long = getFileSize(path)

    @JvmStatic
    fun getFileSizeByPath(path: String?): Long = getFileSize(path)

    /** "1.5KB"-style size with at most `scale` decimals; units step by 1024. */
    @JvmStatic
    fun formatFileSize(size: Long, scale: Int): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        val text = java.math.BigDecimal(value).setScale(scale, java.math.RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString()
        return text + units[unit]
    }

    /** The text a file holds, as a synced record carries it (read back by RemoteDataHelper). */
    @JvmStatic
    fun getFileInfo(file: File): String = file.readText()

    @JvmStatic
    fun ensureDir(path: String?) {
        if (!path.isNullOrEmpty()) File(path).mkdirs()
    }

    /** Creates the file (and its folders) if missing; true when it exists afterwards. */
    @JvmStatic
    fun createFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return try {
            file.parentFile?.mkdirs()
            file.exists() || file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }

    /** Deletes a file or a whole folder; true when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file == null || !file.exists() || file.deleteRecursively()

    @JvmStatic
    fun deleteFile(path: String?): Boolean = path.isNullOrEmpty() || deleteFile(File(path))

    @JvmStatic
    fun deletePath(path: String?): Boolean = deleteFile(path)

    /** Renames when possible, else copies and deletes the source; true when the target exists. */
    @JvmStatic
    fun moveFile(src: File, target: File): Boolean {
        if (!src.exists()) return false
        target.parentFile?.mkdirs()
        if (src.renameTo(target)) return true
        return try {
            src.copyTo(target, overwrite = true)
            src.delete()
            true
        } catch (e: IOException) {
            false
        }
    }

    // Writers create the folders they need and throw IOException when the write fails.

    @JvmStatic
    fun writeBytes(path: String, bytes: ByteArray?) {
        if (bytes == null) throw IOException("no data for $path")
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
    }

    @JvmStatic
    fun writeFile(path: String, bytes: ByteArray?) = writeBytes(path, bytes)

    @JvmStatic
    fun writeFileFromBytes(path: String, bytes: ByteArray?) = writeBytes(path, bytes)

    @JvmStatic
    fun writeText(path: String, text: String) = writeBytes(path, text.toByteArray())

    @JvmStatic
    fun writeString(path: String, text: String) = writeText(path, text)

    @JvmStatic
    fun writeStringToFile(path: String, text: String) = writeText(path, text)

    /** The file's text, or null when it cannot be read. */
    @JvmStatic
    fun readText(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return try {
            File(path).readText()
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    fun readAssetFile(context: Context, assetPath: String): String? = try {
        context.assets.open(assetPath).use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: IOException) {
        null
    }

    @JvmStatic
    fun fileToBytes(file: File?): ByteArray? = try {
        file?.readBytes()
    } catch (e: IOException) {
        null
    }

    /** Reads the stream to its end and closes it; null on a read error. */
    @JvmStatic
    fun streamToBytes(input: InputStream?): ByteArray? = try {
        input?.use { it.readBytes() }
    } catch (e: IOException) {
        null
    }

    /** Copies what the Uri points to into the file; false when nothing could be copied. */
    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri, targetPath: String): Boolean = try {
        val target = File(targetPath)
        target.parentFile?.mkdirs()
        val input = context.contentResolver.openInputStream(uri)
        input?.use { stream -> target.outputStream().use { stream.copyTo(it) } }
        input != null
    } catch (e: Exception) {
        false
    }

    /** A content Uri other apps may read, through the app's FileProvider ("<package>.fileprovider"). */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    @JvmStatic
    fun getFileUri(context: Context, path: String, mimeType: String?, authority: String): Uri? = try {
        FileProvider.getUriForFile(context, authority, File(path))
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * Copies the file into the shared media store (under relativeDir, e.g. DCIM, when given) and
     * returns its Uri; null when it could not be stored.
     */
    @JvmStatic
    fun fileToUri(path: String, mimeType: String?, relativeDir: String, context: Context): Uri? {
        val src = File(path)
        if (!src.isFile) return null
        val resolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, src.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType ?: guessFileMimeType(path))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                if (relativeDir.isEmpty()) Environment.DIRECTORY_PICTURES else relativeDir
            )
        }
        val uri = try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        } ?: return null
        return try {
            resolver.openOutputStream(uri)?.use { out -> FileInputStream(src).use { it.copyTo(out) } }
                ?: throw IOException("no stream for $uri")
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }

    @JvmStatic
    fun fileToUriBasic(path: String, context: Context): Uri? = fileToUri(path, null, "", context)

    /** Install options passed to installApk: start the installer as a new task. */
    @JvmStatic
    fun getInstallOption(): Int = Intent.FLAG_ACTIVITY_NEW_TASK

    /** Opens the system installer for the APK, shared through "<package><authoritySuffix>". */
    @JvmStatic
    fun installApk(context: Context, apkPath: String, authoritySuffix: String, flags: Int) {
        val uri = FileProvider.getUriForFile(context, context.packageName + authoritySuffix, File(apkPath))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or flags)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
