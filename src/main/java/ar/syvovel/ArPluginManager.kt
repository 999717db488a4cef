/*
 * Decides whether the device needs an AR plugin APK, and then fetches or installs it.
 * prepareRequestPlugin picks the Huawei or Google package from the home data and device checks.
 * requestPlugin stops if the URL is already downloading or if needInstall finds the installed
 * version current, installs a file already saved in the plugin directory, and otherwise calls
 * downloadPlugin, whose callback installs the result. The isBackground flag runs through the whole
 * chain: false gives toasts and an install prompt, true works silently and only saves the file.
 * Versions are compared as "name-code" strings.
 */
package ar.syvovel

import android.text.TextUtils
import android.util.Log

import app.bootstrap.AppContextHolder

import com.lib.base.util.FileUtils
import com.lib.service.interaction.callbacks.IDownloadCallback
import com.lib.service_belrilia.IBelriLiaService
import com.smart.scan.homepage.home.bean.ArCoreData
import com.smart.scan.homepage.home.bean.HomeInfoEntity

import java.io.File

import toast.ToastUtil

import utils.ApkNameUtils
import apputil.PackageUtils2
import utils.SystemUtils
import service.ServiceLocator

object ArPluginManager {
    const val TAG =  "ArPluginManager"

    /** 华为 Ar插件包名*/
    const val PKG_HUAWEI_AR = "com.huawei.dradatra.service"
    /** google Ar插件包名*/
    const val PKG_GOOGLE_AR = "com.google.ar.core"
    /** 版本号与版本码分隔符*/
    const val SEPARATOR = "-"

    /** 下载Ar插件 */
    fun downloadPlugin(
        pluginName: String,
        downloadUrl: String,
        fileName: String,
        isBackground: Boolean
    ) {
        Log.d(TAG, "downloadPlugin: $pluginName --> 准备下载插件")
        val s = (File.separator + fileName)
        // The target lies in the same directory and uses the same file name that requestPlugin
        // checks, so a later foreground request installs this file instead of downloading again.
        val destPath = getPluginDir() + s
        val downloadService = ServiceLocator.getDownloadService()
        // With no download service registered nothing starts and no callback ever fires.
        downloadService?.downloadToPath(
            downloadUrl,
            destPath,
            PluginDownloadCallback(isBackground, pluginName),
        )
    }

    /** 获取Ar插件下载目录 */
    fun getPluginDir(): String {
        val s = File.separator
        val path = AppContextHolder.context.filesDir.absolutePath + s + "plugins"
        val dir = File(path)
        // The directory is created on demand, so callers can build paths into it straight away.
        if (!dir.exists()) dir.mkdirs()
        return path
    }

    /** 判断是否需要下载安装新的插件 */
    fun needInstall(packageName: String, version: String?): Boolean {
        // 如果未安装，则需要安装
        if (!PackageUtils2.isAppInstalled(AppContextHolder.context, packageName)) return true
        // 如果期望版本为空，则忽略安装
        if (version.isNullOrEmpty()) return false
        // 获取当前已安装插件的版本信息 name-code
        val currentVer = PackageUtils2.getVersionInfo(AppContextHolder.context, packageName)
        // If no version info is returned this becomes "null-null", which never equals a real
        // target.
        val arVer = "${currentVer?.first}$SEPARATOR${currentVer?.second}"
        Log.d(TAG,"needInstall: $packageName --> 当前Ar插件版本：$arVer，目标版本：$version")
        if (TextUtils.equals(version, arVer)) {
            Log.d(TAG, "needInstall: $packageName --> 当前Ar插件版本 与 目标版本一致，无需更新")
            return false
        }
        // Only a target of the form "name-code" gets the numeric check; a target without the
        // separator falls through and always installs.
        val split = version?.split(SEPARATOR)
        if (!split.isNullOrEmpty() && split.size > 1) {
            // 如果目标版本号 小于等于 当前版本号，则无需下载新的插件
            val targetCode = split[1].toIntOrNull() ?: 0
            // Missing version info yields -1, so any parsed target code of 0 or more wins.
            val srcCode = currentVer?.second ?: -1
            if (targetCode <= srcCode) return false
        }
        return true
    }

    /** 根据设备类型请求对应的Ar插件 */
    fun prepareRequestPlugin(homeInfo: HomeInfoEntity, isBackground: Boolean = true) {
        val measureService = IBelriLiaService.getInstance()
        if (measureService == null) {
            Log.w(TAG, "prepareRequestPlugin: not support ar measure! ")
            return
        }
        // On a Huawei device whose home data lacks arCoreHW, the Google branch runs instead.
        if (measureService.isHuaweiProduct(AppContextHolder.context)
            && homeInfo.arCoreHW != null
        ) {
            // 如果不支持华为的AR 则需要判断插件版本
            val result = measureService.supportHwAr(AppContextHolder.context)
            // A device that supports Huawei AR directly needs no plugin.
            if (!result) {
                val needInstall = needInstall(PKG_HUAWEI_AR, homeInfo.arCoreHW?.version)
                if (needInstall) {
                    // This check only blocks the Huawei plugin; the Google branch has no such
                    // check.
                    if (SystemUtils.isRestrictedDevice()) return
                    requestHuaweiPlugin(homeInfo.arCoreHW, isBackground)
                }
            }
        }else{
            requestGooglePlugin(homeInfo.arCore, isBackground)
        }
    }

    /** 请求Google ArCore插件 */
    @Synchronized
    fun requestGooglePlugin(data: ArCoreData?, isBackground: Boolean = true) {
        requestPlugin(PKG_GOOGLE_AR,data, isBackground)
    }

    /** 请求华为ArCore插件 */
    @Synchronized
    fun requestHuaweiPlugin(data: ArCoreData?, isBackground: Boolean = true) {
        requestPlugin(PKG_HUAWEI_AR,data, isBackground)
    }

    fun requestPlugin(
        pluginName: String,
        data: ArCoreData?,
        isBackground: Boolean = true
    ) {
        Log.d(TAG, "requestPlugin: ${data?.version}, ${data?.url}")
        if (data == null || data.url.isNullOrEmpty()) return
        // 获取下载服务
        val downloadService = ServiceLocator.getDownloadService()
        // 判断插件地址是否正在下载
        val result = downloadService?.isDownloading(data.url)
        // A null result, meaning no service, does not stop the request; downloadPlugin then does
        // nothing.
        if (result == true) {
            Log.d(TAG, "requestPlugin: $pluginName --> 请求中...")
            if (!isBackground) ToastUtil.show("正在下载中，请稍后")
            return
        }
        Log.d(TAG, "requestPlugin: $pluginName --> 准备校验版本号")
        val shouldInstall = needInstall(pluginName, data.version)
        if (!shouldInstall) {
            if (!isBackground) ToastUtil.show("插件已更新到最新版本")
            return
        }
        Log.d(TAG, "requestPlugin: $pluginName --> 准备校验本地文件")
        // 判断本地是否有已经下载好的插件
        val downLoadUrl = data.url
        // The name comes from the URL, so the same URL always maps to the same local file.
        val fileName = ApkNameUtils.getFileName(downLoadUrl)
        Log.d(TAG, "requestPlugin: $pluginName --> 文件名：$fileName")
        val path = getPluginDir() + File.separator + fileName
        val file = File(path)
        Log.d(TAG, "requestPlugin: $pluginName --> 保存路径：${file.absolutePath}")
        // An existing file is taken as complete. A background request leaves it for a later
        // foreground request to install.
        if (file.isFile && file.exists()) {
            Log.d(TAG, "requestPlugin: $pluginName --> 本地已有下载好的插件，是否后台触发：$isBackground")
            // 如果这种情况 为后台触发，则可不处理。
            if (!isBackground) {
                Log.d(TAG, "requestPlugin: $pluginName --> 前台触发，安装插件")
                FileUtils.installApk(
                    AppContextHolder.context,
                    file.absolutePath,
                    ".fileprovider",
                    FileUtils.getInstallOption()
                )
            }
            return
        }
        if (!isBackground) ToastUtil.show("正在下载中，请稍后")
        // 则开始下载
        downloadPlugin(pluginName, data.url!!, fileName, isBackground)
    }

    /**
     * Each download gets its own callback, which keeps that request's flag and plugin name.
     */
    class PluginDownloadCallback(
        private val isBackground: Boolean,
        private val pluginName: String
    ) : IDownloadCallback {
        /**
         * A background download stops at saving the file; requestPlugin installs it on the next
         * foreground request.
         */
        override fun onSuccessful(path: String) {
            if (!isBackground) {
                Log.d(TAG, "downloadPlugin: 下载完成，前台触发，安装插件")
                FileUtils.installApk(
                    AppContextHolder.context,
                    path,
                    ".fileprovider",
                    FileUtils.getInstallOption()
                )
            }
        }

        override fun onFailed() {
            Log.w(TAG, "onFailed: $pluginName --> 插件请求失败")
            if (!isBackground) ToastUtil.show("插件下载失败，请检查网络或稍后重试")
        }
    }
}
