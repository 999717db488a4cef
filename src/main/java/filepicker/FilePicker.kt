package filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system screens the file list falls back to: all-files access settings and the document picker. */
object FilePicker {
    /** Request code of the all-files access settings screen; FileListActivity checks it on return. */
    const val REQUEST_ALL_FILES = 999

    @JvmStatic
    fun requestAllFilesAccess(activity: Activity) {
        activity.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                .setData(Uri.parse("package:" + activity.packageName)),
            REQUEST_ALL_FILES
        )
    }

    @JvmStatic
    fun openDocument(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }
}
