package urihelper

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * The name behind a content or file Uri, which ScanStorage reads the file extension from.
 */
object UriUtils {
    @JvmStatic
    fun getPathFromUri(uri: Uri, context: Context): String? {
        if (uri.scheme == "file") {
            return uri.path
        }
        return try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
