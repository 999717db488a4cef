package apputil

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/** Installed-package queries through the package manager. */
object PackageUtils2 {

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = getVersionInfo(context, packageName) != null

    /** The installed version as (versionName, versionCode), or null when the package is not installed. */
    @JvmStatic
    fun getVersionInfo(context: Context, packageName: String): Pair<String?, Long>? = try {
        val info = context.packageManager.getPackageInfo(packageName, 0)
        Pair(info.versionName, PackageInfoCompat.getLongVersionCode(info))
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
