/*
 * Turns URIs and files into FilePickData and serialises picked data to JSON, plus a probe for
 * whether a URI can be opened for reading.
 */
package app.filepicker.convert

import android.content.Context
import android.net.Uri

import com.lib.base.util.FileUtils
import com.lib.filepicker.data.FilePickData

import java.io.File

import filepicker.contentResolver2

import util.JsonUtils.convert2Json

/**
 * 判断文件 uri 是否可访问
 */
fun Uri.isReadableUri(context: Context): Boolean {
    // Any exception from opening the descriptor, or a null descriptor, yields false; use closes
    // the descriptor once it has been checked.
    return kotlin.runCatching {
        //使用 "r" 打开文件，意味着不会创建不存且在的文件
        context.contentResolver2.openFileDescriptor(this, "r").use {
            //it != null 意味着文件存在，反之是不存在
            //openFileDescriptor 文档定义它可以抛异常
            return@use (it != null)
        }
    }.getOrDefault(false)
}

fun Uri.toFilePickData(): FilePickData {
    // Only the uri and a name taken from the URI string are set; size and times keep
    // FilePickData's defaults.
    val data = FilePickData()
    data.uri = this
    data.displayName = FileUtils.getFileName(toString())
    return data
}

fun File.toFilePickData(): FilePickData {
    val data = FilePickData()
    data.uri = Uri.fromFile(this)
    data.filePath = absolutePath
    data.displayName = name
    data.fileSize = length()
    data.updatedTime = lastModified()
    return data
}

fun List<File>.toFilePickDataList(): List<FilePickData> {
    val dataList = ArrayList<FilePickData>()
    for (f in this) {
        dataList.add(f.toFilePickData())
    }
    return dataList
}

/**
 * All three overloads accept null and pass the same flag to convert2Json.
 */
fun List<FilePickData>?.toJson(): String {
    return convert2Json(this, true)
}

fun FilePickData?.toJson(): String {
    return convert2Json(this, true)
}

fun Array<FilePickData>?.toJson(): String {
    return convert2Json(this, true)
}
