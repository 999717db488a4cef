/*
 * Holds one folder entry for the file picker: its path, a cover path and a file count, made
 * Parcelable by hand. A special entry whose folderPath equals ALL_FOLDER_NAME stands for all
 * files. isAll detects that entry and getDisplayFolderPath hides its path as null.
 * getLastPathSegment turns a full path into a short folder name.
 */
package com.lib.filepicker.data

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class FolderData(
    var folderPath: String?,
    var coverPath: String?,
    var fileNum: Int = 0,
) : Parcelable {
    companion object {
        const val ALL_FOLDER_NAME = "全部"
        const val OTHER_FOLDER_NAME = "其他"

        /**
         * 创建全部文件夹数据
         */
        fun createAllFolder(coverPath: String?, fileNum: Int = 0): FolderData {
            return FolderData(
                folderPath = ALL_FOLDER_NAME,
                coverPath = coverPath,
                fileNum = fileNum
            )
        }

        /**
         * 获取文件夹的最后一段路径
         * 示例：/storage/emulated/0/Pictures/Screenshots -> Screenshots
         */
        fun getLastPathSegment(path: String?): String {
            // Null or empty input yields OTHER_FOLDER_NAME, and a path without a separator is
            // returned unchanged. For example, /storage/emulated/0/DCIM/Camera splits on the
            // separator and returns Camera.
            return if (path.isNullOrEmpty()) {
                OTHER_FOLDER_NAME
            } else {
                try {
                    if (path.contains(File.separator)) {
                        val segments = path.split(File.separator)
                        if (segments.isNotEmpty()) {
                            segments[segments.size - 1]
                        } else {
                            path
                        }
                    } else {
                        path
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    OTHER_FOLDER_NAME
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FolderData> {
            override fun createFromParcel(parcel: Parcel): FolderData {
                return FolderData(parcel)
            }

            override fun newArray(size: Int): Array<FolderData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes: folderPath, coverPath, fileNum.
     */
    constructor(parcel: Parcel) : this(
        folderPath = parcel.readString(),
        coverPath = parcel.readString(),
        fileNum = parcel.readInt()
    )

    /**
     * 是否为全部
     */
    fun isAll(): Boolean {
        // Only the constant's value is compared, so an entry counts as the all entry whether or
        // not it came from createAllFolder.
        return folderPath == ALL_FOLDER_NAME
    }

    /**
     * 获取文件夹路径
     */
    fun getDisplayFolderPath(): String? {
        return if (isAll()) null else folderPath
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderPath)
        parcel.writeString(coverPath)
        parcel.writeInt(fileNum)
    }
}
