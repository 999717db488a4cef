package com.smart.scan.lib.utils

import android.content.Context
import android.graphics.Bitmap

import com.lib.base.util.FileUtils

import id.zelory.compressor.constraint.SizeConstraint
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality

import id.zelory.compressor.Compressor

import app.scan.image.CacheFiles.saveBitmap
import app.scan.image.CacheFiles.saveBytesDefault

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

/**
 * 图片处理工具类
 * 提供图片压缩功能，包括大小约束和质量压缩
 */
object ImageProcessor {

    /** 默认最大图片文件大小：1MB */
    const val DEFAULT_MAX_SIZE = 1048576L
    
    /** 默认压缩质量 */
    const val DEFAULT_QUALITY = 80
    
    const val MIN_WIDTH = 50
    const val MIN_HEIGHT = 50


    /**
     * 压缩图片文件
     *
     * 对传递的 [imgFile] 应用大小约束和质量压缩来减小图片文件大小。
     *
     * @param context 上下文
     * @param imgFile 要压缩的图片文件
     * @param maxSize 所需的图片大小，默认为 1MB
     * @return 压缩后的图片文件
     */
    @JvmStatic
    suspend fun compressImage(context: Context, imgFile: File, maxSize: Long = DEFAULT_MAX_SIZE): File {
        // Compression runs on Dispatchers.IO, so callers may suspend from the main thread without
        // blocking it.
        return Compressor.compress(context, imgFile, Dispatchers.IO) {
            //1. 大小约束
            constraint(SizeConstraint(maxSize, 50, minQuality = 50))

            //2. 质量压缩
            quality(DEFAULT_QUALITY)
            
            // The output format follows the input. A PNG stays PNG, and any other input, such as
            // WebP, is re-encoded as JPEG. Android ignores the quality setting for PNG, so only
            // JPEG output is affected by quality 80.
            if (FileUtils.isPng(imgFile.absolutePath)) {
                format(Bitmap.CompressFormat.PNG)
            } else {
                format(Bitmap.CompressFormat.JPEG)
            }
        }
    }


    /**
     * 压缩Bitmap对象
     *
     * 1.将传入的 bmp 保存为文件
     * 2.使用保存的文件进行压缩处理
     * 3.返回压缩后的图片文件
     *
     * @param context  上下文
     * @param bmp       输入的图片数据
     * @param maxSize   所需的图片大小，默认为 1MB
     * @return 压缩后的图片文件
     */
    @JvmStatic
    suspend fun compressBitmap(context: Context, bmp: Bitmap, maxSize: Long = DEFAULT_MAX_SIZE): File {
        // The bitmap is first written to a file, and that file is what gets compressed.
        return compressPath(context = context,
            imgFilePath = saveBitmap(context, bmp), maxSize = maxSize)
    }

    /**
     * 压缩字节数组
     *
     * 1.将输入的字节数组保存为图片文件
     * 2.使用保存的文件进行压缩处理
     * 3.返回压缩后的图片文件
     *
     * @param context  上下文
     * @param bytes     输入的图片字节数组
     * @param maxSize   所需的图片大小，默认为 1MB
     * @return 压缩后的图片文件
     */
    @JvmStatic
    suspend fun compressBytes(context: Context, bytes: ByteArray, maxSize: Long = DEFAULT_MAX_SIZE): File {
        return compressPath(context = context,
            imgFilePath = saveBytesDefault(context, bytes), maxSize = maxSize)
    }

    /**
     * 异步压缩字节数组
     *
     * 在 IO 协程中异步调用 compressBytes 方法，避免阻塞主线程
     *
     * @param context   上下文
     * @param bytes     输入的图片字节数组
     * @param maxSize   所需的图片大小，默认为 1MB
     * @param callback  压缩完成后的回调函数，接收压缩后的图片文件
     */
    @JvmStatic
    fun compressBytesAsync(context: Context, bytes: ByteArray, maxSize: Long = DEFAULT_MAX_SIZE, callback: (File) -> Unit?) {
        // This scope is not tied to any lifecycle, so the work keeps running after the caller is
        // gone. The callback runs on an IO thread, so UI work must switch to the main thread. If
        // compression throws, the callback is never invoked.
        CoroutineScope(Dispatchers.IO).launch {
            val file = runCatching { compressBytes(context, bytes, maxSize) }.getOrNull() ?: return@launch
            callback?.invoke(file)
        }
    }

    /**
     * 异步压缩Bitmap对象
     *
     * 在 IO 协程中异步调用 compressBitmap 方法，避免阻塞主线程
     *
     * @param context   上下文
     * @param bmp       输入的图片 Bitmap 对象
     * @param maxSize   所需的图片大小，默认为 1MB
     * @param callback  压缩完成后的回调函数，接收压缩后的图片文件
     */
    @JvmStatic
    fun compressBitmapAsync(context: Context, bmp: Bitmap, maxSize: Long = DEFAULT_MAX_SIZE, callback: (File) -> Unit?) {
        CoroutineScope(Dispatchers.IO).launch {
            val file = runCatching { compressBitmap(context, bmp, maxSize) }.getOrNull() ?: return@launch
            callback?.invoke(file)
        }
    }


    /**
     * 压缩图片文件路径
     *
     * 对传递的 [imgFilePath] 对应的文件应用大小约束和质量压缩来减小图片文件大小。
     *
     * @param imgFilePath 要压缩的图片文件路径
     * @param maxSize 所需的图片大小，默认为 1MB
     * @return 压缩后的图片文件
     */
    @JvmStatic
    suspend fun compressPath(
        context: Context,
        imgFilePath: String,
        maxSize: Long = DEFAULT_MAX_SIZE
    ): File {
        return compressImage(context, File(imgFilePath), maxSize)
    }


    /**
     * 检查图片文件大小是否超过指定限制
     *
     * @param imageSize 图片大小字节数
     * @return 如果图片大于最大限制返回 true，否则返回 false
     */
    fun exceedsMaxSize(imageSize: Long): Boolean {
        // The check is strict, so exactly 1048576 bytes does not exceed. It always uses
        // DEFAULT_MAX_SIZE, not a caller's maxSize.
        return imageSize > DEFAULT_MAX_SIZE
    }

}
