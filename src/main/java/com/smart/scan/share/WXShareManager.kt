/*
 * Shares local files, images and web links to WeChat, either through the WeChat SDK request path
 * (WechatApi.sendReq) or, for several images at once, by sending an intent straight to WeChat
 * activities. The companion registers the SDK once and holds every entry point. Each entry point
 * checks its input and WeChat's presence before building anything. File and image sharing pick
 * between a FileProvider content URI and a raw path. shareImage falls back to shareFile when the
 * image is too large or cannot be decoded.
 */
package com.smart.scan.share

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.URLUtil

import androidx.core.content.FileProvider

import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder

import com.lib.base.util.FileUtils
import com.smart.scan.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.jvm.JvmStatic

import app.validate.DebugConfig

import toast.ToastUtil

import logging.Logger2

import util.BitmapCodec
import utils.SystemUtils

import wechat.WechatApi

class WXShareManager {

    /**
     * Entry points report through this: onError gets one of the message constants below. onSuccess
     * runs once the request has been handed to WechatApi.sendReq without throwing.
     */
    interface ShareCallBack {
        fun onSuccess()
        fun onError(error: String)
    }

    companion object {
        private val tag: String = WXShareManager::class.java.simpleName

        /**
         * shareFile rejects files whose size is at or above this value. The same number is passed
         * to WXFileObject as its content length limit.
         */
        const val maxFileSize = 100000000

        /**
         * Images strictly larger than this are sent through shareFile instead of as image
         * messages.
         */
        const val maxImageSize = 25000000

        const val msgWechatNotInstalled = "您还没有安装微信！"
        const val msgFileNotFound = "文件不存在！"
        const val msgFileTooLarge = "文件过大"
        const val msgShareFailed = "分享失败！"
        const val msgInvalidLink = "无法访问的链接"

        /**
         * Runs when the companion is first loaded, so the SDK is registered before any share
         * method below executes.
         */
        init {
            WechatApi.register()
        }

        /**
         * Encodes as PNG, so the quality argument of 100 has no effect and the thumbnail stays
         * lossless. Recycling happens after compress has written every byte, but with isRecycle
         * true the caller must not touch bmp afterwards. A failing close is only logged, because
         * the bytes are already captured in result.
         */
        fun compressBitmap(bmp: Bitmap, isRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            if (isRecycle) {
                bmp.recycle()
            }
            val result = output.toByteArray()
            try {
                output.close()
            } catch (exService: Exception) {
                exService.printStackTrace()
            }
            return result
        }

        /**
         * Builds a content URI through the app's FileProvider authority and grants WeChat read
         * access to it, so WeChat can open a file it does not own. Returns null when file is null
         * or missing. Any exception from getUriForFile propagates to the caller's try block.
         */
        fun getFileUri(context: Context, file: File?): String? {
            var uriStr: String? = null
            if (file != null && file.exists()) {
                val uri = FileProvider.getUriForFile(
                    context,
                    String.format("%s.fileprovider", "com.smart.scan"),
                    file
                )
                context.grantUriPermission(
                    "com.tencent.mm",
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                uriStr = uri.toString()
            }
            return uriStr
        }

        /**
         * Checks run in this order: blank path, WeChat missing, file missing, file too large. The
         * first failure returns early with its message.
         */
        @JvmStatic
        fun shareFile(filePath: String?, scene: Int, back: ShareCallBack?) {
            if (filePath.isNullOrBlank()) {
                Log.e(tag, msgFileNotFound)
                back?.onError(msgFileNotFound)
                return
            }

            if (!WechatApi.isInstalled()) {
                back?.onError(msgWechatNotInstalled)
                return
            }

            val file = File(filePath)
            if (!file.exists()) {
                Log.e(tag, msgFileNotFound)
                back?.onError(msgFileNotFound)
                return
            }

            try {
                if (FileUtils.getFileSize(file) >= maxFileSize) {
                    Log.e(tag, msgFileTooLarge)
                    back?.onError(msgFileTooLarge)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Uses a content URI when the SDK reports file provider support and the system is
                // not legacy; otherwise it passes the plain absolute path.
                val filepath: String? = if (WechatApi.isFileProviderEnabled() &&
                    !SystemUtils.isLegacySystem()
                ) {
                    getFileUri(AppContextHolder.getContext(), file)
                } else {
                    file.absolutePath
                }

                val fileObject = WXFileObject()
                fileObject.setFilePath(filepath)
                fileObject.setContentLengthLimit(maxFileSize)
                val mediaMessage = WXMediaMessage(fileObject)
                mediaMessage.title = file.name

                val req = SendMessageToWX.Req()
                req.message = mediaMessage
                req.scene = scene
                WechatApi.sendReq(req)
                back?.onSuccess()
            } catch (exService: Exception) {
                back?.onError(msgShareFailed)
                exService.printStackTrace()
            }
        }

        /**
         * Unlike the other entry points, this bypasses SendMessageToWX: each image goes into the
         * MediaStore and the resulting URIs are sent in one intent. There is no callback; a
         * missing WeChat is reported only by toast.
         */
        @JvmStatic
        fun shareImages(sharePlatform: Int, paths: List<String>?) {
            if (paths == null || paths.isEmpty()) return

            if (!WechatApi.isInstalled()) {
                ToastUtil.show(msgWechatNotInstalled)
                return
            }

            val uriList = ArrayList<Uri?>()

            for (path in paths) {
                val file = File(path)
                // Directories and missing paths are skipped silently rather than failing the whole
                // batch.
                if (!file.isFile || !file.exists()) continue

                var url: Uri? = null
                // insertImage copies the file into the media store and returns a URI string. Any
                // failure during the insert or the parse is caught, and that path is left out of
                // uriList.
                try {
                    url = Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            AppContextHolder.getContext().contentResolver, file.absolutePath,
                            file.name, null
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (url != null) uriList.add(url)
            }

            val intent = Intent()
            // A value of 1 targets the timeline activity; any other value targets the image share
            // activity.
            if (1 == sharePlatform) {
                val cop = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                intent.component = cop
            } else {
                val cop = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.component = cop
            }

            intent.action = Intent.ACTION_SEND_MULTIPLE
            // Required because the activity is started from the application context, not from an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uriList)

            AppContextHolder.getContext().startActivity(intent)
        }

        /**
         * The URL must be non-blank and pass URLUtil.isValidUrl. A null title falls back to the
         * app name, and a null description to an empty string.
         */
        @JvmStatic
        fun shareWebpage(
            scene: Int, url: String?, title: String?, description: String?,
            image: String? = null, back: ShareCallBack? = null
        ) {
            val valid = !url.isNullOrBlank() && URLUtil.isValidUrl(
                url
            )

            if (!valid) {
                Logger2.log(tag, "url非法！")
                back?.onError(msgInvalidLink)
                return
            }

            if (!WechatApi.isInstalled()) {
                back?.onError(msgWechatNotInstalled)
                return
            }

            val webpage = WXWebpageObject()
            webpage.webpageUrl = url

            val msg = WXMediaMessage(webpage)
            msg.title = title ?: AppConfig.appName
            msg.description = description ?: ""

            try {
                //这里替换一张自己工程里的图片资源
                val thumb: Bitmap? = if (!image.isNullOrBlank()) {
                    BitmapCodec.loadBitmap(image)
                } else {
                    BitmapFactory.decodeResource(
                        AppContextHolder.getContext().resources, R.drawable.ic_launcher
                    )
                }

                if (thumb != null) {
                    // Forces the image to 120x120 without keeping its aspect ratio; for example,
                    // an 800x400 bitmap comes out 120x120.
                    val compressed = Bitmap.createScaledBitmap(thumb, 120, 120, true)
                    // createScaledBitmap may hand back the source bitmap itself
                    if (compressed !== thumb) {
                        thumb.recycle()
                    }
                    // compressBitmap recycles the scaled bitmap, so after this line neither bitmap
                    // is usable.
                    msg.thumbData = compressBitmap(compressed, true)
                }
            } catch (t: Throwable) {
                if (DebugConfig.DEBUG) {
                    t.printStackTrace()
                }
            }

            val req = SendMessageToWX.Req()
            req.message = msg
            req.scene = scene
            WechatApi.sendReq(req)
            back?.onSuccess()
        }

        /**
         * Runs the same presence checks as shareFile. It delegates to shareFile when the image is
         * oversized or cannot be decoded, so back may be answered by shareFile instead.
         */
        @JvmStatic
        fun shareImage(path: String?, scene: Int, back: ShareCallBack?) {
            if (path.isNullOrBlank()) {
                Log.e(tag, msgFileNotFound)
                back?.onError(msgFileNotFound)
                return
            }

            Log.d(tag, "file path is $path")

            if (!WechatApi.isInstalled()) {
                back?.onError(msgWechatNotInstalled)
                return
            }

            val file = File(path)
            if (!file.exists()) {
                Log.e(tag, msgFileNotFound)
                back?.onError(msgFileNotFound)
                return
            }

            val size = FileUtils.getFileSizeByPath(path)
            // Example: a size of 30000000 exceeds 25000000 and is sent as a file, while exactly
            // 25000000 stays an image.
            if (size > maxImageSize) {
                // 超过大小限制，转成文件分享
                shareFile(path, scene, back)
                return
            }

            try {
                val imagePath: String? = if (WechatApi.isFileProviderEnabled() &&
                    !SystemUtils.isLegacySystem()
                ) {
                    getFileUri(AppContextHolder.getContext(), file)
                } else {
                    file.absolutePath
                }

                val imgObj = WXImageObject()
                imgObj.setImagePath(imagePath)

                val msg = WXMediaMessage(imgObj)
                msg.mediaObject = imgObj
                // The full image is decoded only to build the thumbnail; the image itself travels
                // by imagePath.
                val bmp = BitmapFactory.decodeFile(path)
                if (bmp != null) {
                    val thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true)
                    // createScaledBitmap may hand back the source bitmap itself
                    if (thumbBmp !== bmp) {
                        bmp.recycle()
                    }
                    msg.thumbData = compressBitmap(thumbBmp, true)
                    val req = SendMessageToWX.Req()
                    req.message = msg
                    req.scene = scene
                    WechatApi.sendReq(req)
                    back?.onSuccess()
                } else {
                    // A null decode means the file is not a readable bitmap, so it is sent as a
                    // generic file instead.
                    shareFile(path, scene, back)
                }
            } catch (exService: Exception) {
                back?.onError(msgShareFailed)
                exService.printStackTrace()
            }
        }
    }
}
