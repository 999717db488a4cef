package apputil

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/** Questions about other apps installed on the device. */
object PackageUtils2 {

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = getVersionInfo(context, packageName) != null

    /** The installed app's version name and version code; null when it is not installed. */
    @JvmStatic
    fun getVersionInfo(context: Context, packageName: String): Pair<String?, Int>? {
        return try {
            val info = context.packageManager.getPackageInfo(packageName, 0)
            Pair(info.versionName, PackageInfoCompat.getLongVersionCode(info).toInt())
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
