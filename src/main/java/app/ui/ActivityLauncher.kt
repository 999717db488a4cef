/*
 * Starts activities from the context held by AppContextHolder and opens the system image picker
 * from a given activity.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import app.bootstrap.AppContextHolder

object ActivityLauncher {
    const val REQUEST_PICK_IMAGE = 1

    fun startIntent(intent: Intent) {
        // The new-task flag lets startActivity succeed when the held context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContextHolder.getContext().startActivity(intent)
    }

    fun startActivityOf(clz: Class<out Activity>) {
        val context = AppContextHolder.getContext()
        val intent = Intent(AppContextHolder.getContext(), clz)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun pickImage(activity: Activity) {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        // The picked image comes back in this activity's onActivityResult with REQUEST_PICK_IMAGE
        // as the request code.
        activity.startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE)
    }
}
