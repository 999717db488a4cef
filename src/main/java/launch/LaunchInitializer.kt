package launch

import android.app.Activity
import android.content.Context

/** Runs on every launch the user has agreed to (from the splash screen). */
object LaunchInitializer {
    fun init(context: Context, activity: Activity?) {
        LaunchInfo.recordLaunch()
    }
}
