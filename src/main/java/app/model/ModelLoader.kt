/*
 * Fetches and installs a model file and its class list for one model type, and reports the outcome
 * through a single stored RequestCallback. Both loadModel and updateModel go through
 * checkAndDownload. It does nothing when both local files already match their expected MD5 from
 * ModelConfig. Otherwise it starts a zip download into the type's cache directory.
 * DownloadCallback then unzips into a staging folder, checks both extracted files against the
 * expected MD5s, and moves them into the cache directory. Every finished path calls onSuccess or
 * onFail, then onCompleted, then clears the shared callback, so a later event finds no callback to
 * notify.
 */
package app.model

import android.content.Context
import android.text.TextUtils
import app.detect2.ModelConfig
import com.lib.base.util.FileUtils
import com.lib.remote.RequestCallback
import com.lib.service.interaction.callbacks.IDownloadCallback
import java.io.File
import logging.Logger2
import util.Md5Utils
import util.ZipUtils
import service.ServiceLocator

object ModelLoader {

    private const val TAG = "ModelLoader"

    //模型文件名
    private const val MODEL_FILE = "model.tflite"
    /**
     * Names the two files expected at the root of the extracted zip. After a successful install
     * they sit directly in the cache directory.
     */
    private const val CLASS_FILE = "classes.txt"

    /**
     * This one callback is shared by every load and by DownloadCallback. loadModel overwrites it,
     * so a load made while a download for the same URL is still running makes that download report
     * to the newest caller. updateModel leaves it untouched, so an update reports to whatever
     * callback is still stored, or to none.
     */
    @JvmStatic
    private var callback: RequestCallback<String>? = null

    /**
     * Downloads to "<dir>/<modelType>.zip". For dir "/c/det" and type "det" that is
     * "/c/det/det.zip".
     */
    private fun downloadModel(url: String?, modelType: String, dir: String,) {
        // 下载模型
        val path = dir + File.separator + modelType + ".zip"
        val downContract = ServiceLocator.getDownloadService()
        downContract?.downloadToPath(url, path, DownloadCallback(dir, modelType))
    }

    /**
     * 校验MD5
     */
    private fun isModelUpToDate(context: Context, modelType: String): Boolean {
        // Returns false, which leads to a download, if either local path or either expected MD5 is
        // empty. Otherwise the computed MD5 of both files must equal the expected values.
        val classPath = ModelConfig.getLocalPath(context, "class", modelType)
        val modelPath = ModelConfig.getLocalPath(context, "model", modelType)
        val classMd5 = ModelConfig.getMd5("class", modelType)
        val modelMd5 = ModelConfig.getMd5("model", modelType)

        Logger2.D(TAG, "classPath=$classPath modelPath=$modelPath classMd5=$classMd5 modelMd5=$modelMd5")
        return if (TextUtils.isEmpty(classPath) || TextUtils.isEmpty(modelPath) || TextUtils.isEmpty(classMd5) || TextUtils.isEmpty(modelMd5)) {
            false
        } else {
            return TextUtils.equals(classMd5, Md5Utils.getFileMd5(classPath)) && TextUtils.equals(
                modelMd5, Md5Utils.getFileMd5(modelPath)
            )
        }
    }

    /**
     * 校验MD5
     */
    private fun verifyFileMd5(modelType: String, modelPath: String?, classPath: String?): Boolean {
        // Does the same comparison as isModelUpToDate, but on the freshly extracted staging paths
        // passed in, and logs the computed MD5s beside the expected ones.
        val classMd5 = ModelConfig.getMd5("class", modelType)
        val modelMd5 = ModelConfig.getMd5("model", modelType)

        Logger2.D(TAG, "classPath=$classPath modelPath=$modelPath classMd5=$classMd5 modelMd5=$modelMd5")

        if (TextUtils.isEmpty(classPath) || TextUtils.isEmpty(modelPath) || TextUtils.isEmpty(classMd5) || TextUtils.isEmpty(modelMd5)) {
            return false
        } else {
            val localClassMd5 = Md5Utils.getFileMd5(classPath)
            val localModelMd5 = Md5Utils.getFileMd5(modelPath)
            Logger2.D(
                TAG, "classMd5=$classMd5 modelMd5=$modelMd5 " +
                        "localClassMd5=$localClassMd5 localModelMd5=$localModelMd5"
            )
            return TextUtils.equals(classMd5, localClassMd5) && TextUtils.equals(
                modelMd5, localModelMd5
            )
        }
    }

    //加载模型
    fun loadModel(context: Context, modelType: String, callBack: RequestCallback<String>?) {
        // The callback is stored before the check because every result, including one from a later
        // download, is delivered through this field.
        callback = callBack
        Logger2.D(TAG, " load model start modelType = $modelType")
        //检查更新
        checkAndDownload(context, modelType)
    }

    //更新模型
    fun updateModel(context: Context, modelType: String) {
        //检查更新
        checkAndDownload(context, modelType)
    }

    //检查更新
    private fun checkAndDownload(context: Context, modelType: String) {
        Logger2.D(TAG, "checkMD5  modelType = $modelType")
        // When the installed files already match, no URL lookup or download happens.
        if (isModelUpToDate(context, modelType)) {
            Logger2.D(TAG, "not need update modelType = $modelType")
            // This path and the empty-URL path report success, call onCompleted and clear the
            // stored callback.
            callback?.onSuccess("not need update")
            callback?.onCompleted()
            callback = null
            return
        }
        val url: String? = ModelConfig.getDownloadUrl(modelType)
        val downloadManager = ServiceLocator.getDownloadService()
        // A download already running for the same URL is left to finish and report. This return
        // neither notifies nor clears the callback.
        if (downloadManager?.isDownloading(url) == true) {
            Logger2.D(TAG, "in downloading return modelType = $modelType")
            return
        }
        // A missing URL counts as success, not failure.
        if (TextUtils.isEmpty(url)) {
            Logger2.D(TAG, "not down url")
            callback?.onSuccess("not down url")
            callback?.onCompleted()
            callback = null
            return
        }
        //检查模块本地缓存目录
        val dir: String = ModelConfig.getCacheDir(context, modelType)
        Logger2.D(TAG, "down start")
        downloadModel(url, modelType, dir)
    }

    /**
     * This class is nested, not inner, so it holds only dir and modelType and reaches the object's
     * shared callback directly. Code -1 marks a failed or cancelled download, and -3 marks any
     * failure after the zip arrives.
     */
    class DownloadCallback(private val dir: String, private val modelType: String): IDownloadCallback {
        @Override
        override fun onSuccessful(path: String) {
            // The staging folder is "<dir>/<modelType>", for example "/c/det/det". It is wiped
            // first so files left from an earlier extract cannot pass the existence and MD5
            // checks.
            val debugPath = "$dir/$modelType"
            Logger2.D(TAG, "delete old file")
            FileUtils.deleteFile(File(debugPath))
            //解压zip文件
            Logger2.D(TAG, "open zip file")
            val zipFile = File(path)
            val unzip = ZipUtils.unzip(zipFile.absolutePath, debugPath)
            // A null result from unzip means the unzip failed. The zip is deleted on both
            // branches, so no zip stays in the cache directory.
            if (null == unzip) {
                //删除zip文件
                if (zipFile.isFile && zipFile.exists()) {
                    zipFile.delete()
                }
                Logger2.D(TAG, "open zip file failed")
                callback?.onFail(-3, "zip failed")
                callback?.onCompleted()
                callback = null
                return
            }
            //删除解压好的zip文件
            Logger2.D(TAG, "delete zip file")
            if (zipFile.isFile && zipFile.exists()) {
                zipFile.delete()
            }
            //检查解压出的模型和类别文件
            Logger2.D(TAG, "replace model and class file")
            val mModelDebugFile = File("$debugPath/$MODEL_FILE")
            val mClassDebugFile = File("$debugPath/$CLASS_FILE")
            // Both files must be at the top of the staging folder. A zip that nests them in a
            // subfolder ends up on the not-found branch.
            if (mModelDebugFile.exists() && mClassDebugFile.exists()) {
                //校验md5
                Logger2.D(TAG, "checkMD5FromRemote")
                val mModelPath = mModelDebugFile.absolutePath
                val mClassPath = mClassDebugFile.absolutePath
                // On a mismatch the staged files stay in the staging folder until the next
                // download wipes it.
                if (!verifyFileMd5(modelType, mModelPath, mClassPath)) {
                    callback?.onFail(-3, "down file md5 check false")
                    Logger2.D(TAG, "down file md5 check false")
                    callback?.onCompleted()
                    callback = null
                    return
                } else {
                    Logger2.D(TAG, "model or class file move to cache dir")
                    // The installed files are deleted before the rename so that renameTo finds its
                    // target free.
                    val mModelFile = File("$dir//$MODEL_FILE")
                    val mClassFile = File("$dir//$CLASS_FILE")
                    if (mModelFile.isFile && mModelFile.exists()) {
                        mModelFile.delete()
                    }
                    if (mClassFile.isFile && mClassFile.exists()) {
                        mClassFile.delete()
                    }
                    val modelCopy = mModelDebugFile.renameTo(mModelFile)
                    val classCopy = mClassDebugFile.renameTo(mClassFile)
                    // The recorded names are the fixed MODEL_FILE and CLASS_FILE, stored per model
                    // type. onSuccess receives an empty message here.
                    if (modelCopy && classCopy) {
                        //记录文件名
                        ModelConfig.setFileName(modelType, "model", mModelFile.name)
                        ModelConfig.setFileName(modelType, "class", mClassFile.name)
                        callback?.onSuccess("")
                        Logger2.D(TAG, "model or class file move to cache dir success")
                    } else {
                        callback?.onFail(-3, "write failed")
                        Logger2.D(TAG, "model or class file move to cache dir failed")
                    }
                    // Reached from both the success branch and the write-failure branch.
                    callback?.onCompleted()
                    callback = null
                    return
                }
            } else {
                Logger2.D(TAG, "model or class file no found")
                callback?.onFail(-3, "model or class file no found")
                callback?.onCompleted()
                callback = null
                return
            }

        }

        @Override
        override fun onFailed() {
            // A failed download and a cancelled one both use code -1 and differ only in the
            // message text.
            callback?.onFail(-1, "下载失败")
            callback?.onCompleted()
            callback = null
            Logger2.D(TAG, "down Failure")
        }

        @Override
        override fun onCanceled() {
            callback?.onFail(-1, "下载已取消")
            callback?.onCompleted()
            callback = null
            Logger2.D(TAG, "down Failure")
        }
    }
}
