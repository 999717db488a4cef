package urihelper

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

/** Paths and names behind content and file Uris. */
object UriUtils {
    /** The file path of a file Uri, else the data path (or display name) its provider gives, else the Uri's path. */
    @JvmStatic
    fun getPathFromUri(uri: Uri, context: Context): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                var index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index < 0) {
                    index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                }
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index)
                }
            }
        }
        return uri.path
    }
}
