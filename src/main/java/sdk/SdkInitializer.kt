package sdk

import android.content.Context
import androidx.fragment.app.FragmentActivity
import launch.LaunchInitializer

/**
 * Runs once the user has agreed to the privacy policy on the screen that asked: the launch steps
 * that the splash screen skipped while there was no consent.
 */
object SdkInitializer {
    fun init(context: Context, activity: FragmentActivity) {
        LaunchInitializer.init(context, activity)
    }
}
