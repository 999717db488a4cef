/*
 * Declares the counting service. Callers can register a download URL and MD5 checksums per model
 * key, preload models, and request counts on a bitmap, with results delivered through a callback.
 */
package com.lib.service.services

import android.content.Context
import android.graphics.Bitmap

import com.lib.service.interaction.callbacks.ICountCallback

import java.util.ArrayList

/**
 * 计数服务
 */
interface ICountService : IBaseService {
    /**
     * Counts on the bitmap using the model named by modelKey and reports through the callback;
     * both the bitmap and the callback may be null.
     */
    fun count(
        context: Context,
        modelKey: String,
        bitmap: Bitmap?,
        callback: ICountCallback?
    )

    /**
     * 预加载模型
     */
    fun preLoad(context: Context, models: ArrayList<String>)

    /**
     * 设置模型和标签下载地址
     */
    fun setUrl(modelKey: String, url: String)

    /**
     * 设置模型文件MD5
     */
    fun putModelFileMd5(modelKey: String, md5: String)

    /**
     * 设置标签文件MD5
     */
    fun putClassFileMd5(modelKey: String, md5: String)
}
