/*
 * Describes one picked file and makes it both Parcelable and Gson-serializable. Its location is
 * known as a URI string, a file path or both. The uri, mimeType and fileExt getters fill a missing
 * value from what is present and cache it in the backing field, so the first read fixes it.
 * pathOrUri, fileName and show prefer the uri and fall back to the path.
 */
package com.lib.filepicker.data

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.google.gson.annotations.Expose
import com.smart.scan.library.annotation.NotProguard
import com.lib.base.imageloader.ImageLoadListener
import com.lib.base.util.FileUtils
import imageloader.ImageLoadHelper
import java.io.File
import logging.Logger2
import utils.DateFormatUtils
import utils.MimeTypeHelper

/**
 * 文件数据
 *
 */
@NotProguard
open class FilePickData : IFilePickData, Parcelable {
    @Expose
    var id: Long = -1

    /**
     * Uri
     */

    @field:Expose(serialize = false, deserialize = false)
    var uri: Uri? = null
        get() {
            val urlString = uriString
            if (field == null) {
                field = if (!urlString.isNullOrBlank()) {
                    Uri.parse(urlString)
                } else {
                    val filePath = filePath
                    if (!filePath.isNullOrBlank()) {
                        val file = File(filePath)
                        Uri.fromFile(file)
                    } else {
                        field
                    }
                }
            }

            return field
        }
        set(value) {
            // Mirrors the new value into uriString, which is also how the parcel constructor
            // restores uriString.
            field = value
            this.uriString = this.uri?.toString()
        }

    @Expose
    var uriString: String? = null
        /**
         * Set in code only by the uri setter; after Gson fills it, uri is rebuilt from it on first
         * read.
         */
        private set

    /**
     * MimeType
     */
    @Expose
    var mimeType: String? = ""
        get() {
            // Looks up a blank type from filePath first, then from uriString; once found it is
            // stored and not recomputed.
            if (field.isNullOrBlank()) {
                val filePath = filePath
                if (!filePath.isNullOrBlank()) {
                    field = FileUtils.getMimeType(filePath)
                }
            }
            if (field.isNullOrBlank()) {
                val uriString = uriString
                if (!uriString.isNullOrBlank()) {
                    field = FileUtils.getMimeType(uriString)
                }
            }

            return field
        }

    /**
     * Path
     */
    @Expose
    var filePath: String? = ""

    /**
     * 显示名称
     */
    @Expose
    var displayName: String? = ""

    @Expose
    var extName: String? = ""

    /**
     * 文件大小
     */
    @Expose
    var fileSize: Long = 0

    /**
     * 最后更新时间
     */
    @Expose
    var updatedTime: Long = 0

    /**
     * 添加时间
     */
    @Expose
    var addedTime: Long = 0


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Derived only while extName is blank, then cached there. With a file path, the extension of
     * pathOrUri is tried before the MIME mapping; without one, the MIME mapping goes first. It
     * returns an empty string rather than null.
     */
    val fileExt: String
        get() {
            return if (extName.isNullOrBlank()) {
                if (!filePath.isNullOrEmpty()) {
                    extName = FileUtils.getFileExt(pathOrUri)
                    if (extName.isNullOrEmpty()) {
                        extName = MimeTypeHelper.getExtensionFromMimeType(FileUtils.getMimeType(pathOrUri))
                    }
                } else {
                    extName = MimeTypeHelper.getExtensionFromMimeType(FileUtils.getMimeType(pathOrUri))
                    if (extName.isNullOrEmpty()) {
                        extName = FileUtils.getFileExt(pathOrUri)
                    }
                }
                Logger2.log("FilePickData", "getFileExt: $extName")
                extName ?: ""
            } else {
                extName ?: ""
            }
        }

    constructor()

    /**
     * Reads in the order writeToParcel writes; extName is not in the parcel and is derived again
     * on read.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        mimeType = parcel.readString()
        filePath = parcel.readString()
        displayName = parcel.readString()
        fileSize = parcel.readLong()
        updatedTime = parcel.readLong()
        addedTime = parcel.readLong()
    }

    override fun optId(): Long {
        return id
    }

    override fun optUri(): Uri? {
        return uri
    }

    override fun optUriString(): String? {
        return uriString
    }

    override fun optMimeType(): String? {
        return mimeType
    }

    override fun optFilePath(): String? {
        return filePath
    }

    override fun optDisplayName(): String? {
        return displayName
    }

    override fun optFileSize(): Long {
        return fileSize
    }

    override fun optUpdatedTime(): Long {
        return updatedTime
    }

    override fun optAddedTime(): Long {
        return addedTime
    }


    val fileName: String
        get() {
            // Prefers the name taken from filePath, then displayName, then the name FileUtils
            // takes from the uri string, else empty.
            return if (!filePath.isNullOrEmpty()) {
                FileUtils.getFileName(filePath ?: "")
            } else if (!displayName.isNullOrEmpty()) {
                displayName ?: ""
            } else if (uri != null) {
                FileUtils.getFileName(uri.toString())
            } else {
                ""
            }
        }


    val formattedFileSize: String
        get() {
            return FileUtils.formatFileSize(
                fileSize, 3
            )
        }

    val formattedUpdatedTime: String
        get() {
            return DateFormatUtils.format(
                updatedTime, "yyyy-MM-dd HH:mm"
            )
        }


    /**
     * 获取路径，首先获取uri,如果uri不为空，就返回uri,否则返回filePath
     */
    val pathOrUri: String?
        get() {
            // Since the uri getter falls back to filePath, a set path yields a file URI string
            // here; filePath is returned only when it and uriString are both blank.
            return if (uri == null) {
                filePath
            } else {
                uri.toString()
            }
        }

    /**
     * Copies the base fields; uriString follows through the uri setter, and extName keeps its
     * current value.
     */
    open fun setFileData(data: FilePickData) {
        id = data.id
        uri = data.uri
        mimeType = data.mimeType
        filePath = data.filePath
        displayName = data.displayName
        fileSize = data.fileSize
        updatedTime = data.updatedTime
        addedTime = data.addedTime
    }


    fun show(
        context: Context, ivImage: ImageView, @DrawableRes drawableRes: Int,
        listener: ImageLoadListener? = null
    ) {
        // One read of uri serves both the null check and the load; with no uri, the image loads
        // from filePath.
        val currentUri = uri
        if (currentUri != null) {
            ImageLoadHelper.loadUri(context, ivImage, currentUri, drawableRes, listener)
        } else {
            ImageLoadHelper.loadPath(context, ivImage, filePath, drawableRes, listener)
        }
    }

    override fun toString(): String {
        return "FilePickData(id=$id, uri=$uri, path=$filePath, displayName=$displayName, fileSize=$fileSize, updatedTime=$updatedTime, addedTime=$addedTime)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the parcel format that the parcel constructor, and subclasses appending
        // after super.writeToParcel, rely on.
        dest.writeLong(id)
        dest.writeParcelable(uri, flags)
        dest.writeString(mimeType)
        dest.writeString(filePath)
        dest.writeString(displayName)
        dest.writeLong(fileSize)
        dest.writeLong(updatedTime)
        dest.writeLong(addedTime)
    }

    class Creator : Parcelable.Creator<FilePickData> {
        override fun createFromParcel(parcel: Parcel): FilePickData {
            return FilePickData(parcel)
        }

        override fun newArray(size: Int): Array<FilePickData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator = Creator()
    }
}
