/*
 * Queries the MediaStore external files table for paths ending in any given extension, newest
 * first, and groups readable, visible files by parent directory. The cursor loop fills a map from
 * folder path to files, plus a list recording the order in which folders are first met. Each
 * folder then becomes a FolderData whose cover is its newest file, and an all-files folder is put
 * at the front.
 */
package app.filepicker.media

import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils

import com.lib.base.util.FileUtils
import com.lib.filepicker.data.FilePickData
import com.lib.filepicker.data.FolderData

import java.io.File

import filepicker.contentResolver2
import filepicker.getExternalFilesUri

import app.validate.DebugConfig

import util.ListUtils

import app.filepicker.convert.toFilePickData

/**
 * 文件夹扫描，这里的文件是指外部存储中的某些特定后缀文件
 */
object FolderScanner {

    private val dataProjection: Array<out String>
        get() = arrayOf(
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATA
        )

    /**
     * @param fileExts 扫描指定后缀
     */
    fun scanFolders(
        context: Context,
        fileExts: Array<String>?,
    ): MutableList<FolderData> {
        // Null or empty input returns an empty list, without even the all-files folder.
        if (fileExts.isNullOrEmpty()) {
            return ArrayList()
        }
        //    key：这个文件夹的绝对路径 folderPath
        //    value：这个文件夹里所有符合条件的文件列表
        val folderList = HashMap<String, MutableList<FilePickData>>()
        // Keeps folders in first-met order; since rows arrive newest first, folders end up ordered
        // by their newest file, which the HashMap alone would lose.
        val folderPaths = ArrayList<String>()
        //Selection（SQL WHERE 语句）
        //    1.你给 ContentResolver.query() 传 selection = " _data LIKE ? "，selectionArgs = "%mp3"
        //    2.它实际会去数据库执行的 SQL 语句大概是这样：
        //          select date_modified, date_added, _data from files
        //      where ( _data LIKE '%mp3' )
        //      order by date_modified desc
        val selectionStringBuilder = StringBuilder()
        val selectionArgs = ArrayList<String>()
        fileExts.forEach {
            if (!TextUtils.isEmpty(it)) {
                // Clauses are OR-joined so a path matching any extension qualifies; the separator
                // is added only before the second and later clauses.
                if (selectionStringBuilder.isNotEmpty()) {
                    selectionStringBuilder.append(" OR ")
                }
                //注意：开头的 % 表示数据库通配符里面的任意字符
                selectionStringBuilder.append(" ${MediaStore.MediaColumns.DATA} LIKE ? ")
                // Only the suffix is matched and no dot is added, so an extension given as "mp3"
                // matches any path ending in those letters.
                selectionArgs.add("%$it")
            } else {
                // ignore
            }
        }
        //排序（SQL ORDER BY 语句）
        val sortOrderBuilder = StringBuilder(" ${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC ")
        //    本示例实际执行的是：
        //    query(
        //    uri           = getExternalFilesUri(),
        //    projection    = arrayOf("date_modified", "date_added", "_data"),
        //    selection     = "( _data LIKE ?  OR  _data LIKE ? )",
        //    selectionArgs = arrayOf("%mp3", "%m4a"),
        //    sortOrder     = " date_modified DESC "
        //    )
        try {
            context.contentResolver2.query(
                getExternalFilesUri(),
                dataProjection,
                "(" + selectionStringBuilder + ")", //注意，这里加了括号，见上面结构分析
                selectionArgs.toTypedArray(),
                sortOrderBuilder.toString()
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    //-----------------拿出这个文件的 绝对路径
                    val dataIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // Every row is skipped if the path column is missing from the cursor.
                    if (dataIdx < 0) continue
                    val viewPath = cursor.getString(dataIdx)

                    val file = File(viewPath)
                    // Files that fail FileUtils.isValidFile, are hidden or can't be read are left
                    // out of every folder and of the total count.
                    if (FileUtils.isValidFile(file) && !file.isHidden && file.canRead()) {
                        //得到这个文件的 文件夹 路径
                        val folderPath = getParentPath(viewPath)
                        //-----------
                        if (!folderPaths.contains(folderPath)) {
                            folderPaths.add(folderPath)
                            //建立新的 文件夹-音乐/视频列表 存储
                            //每个文件夹下的音乐 或者 视频用新的列表存储，
                            //这样他们不同时使用一个列表
                            val folder = ArrayList<FilePickData>()
                            folder.add(file.toFilePickData())
                            folderList[folderPath] = folder
                        } else {
                            folderList[folderPath]?.add(file.toFilePickData())
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Any query or cursor error ends the scan, but folders already collected are still
            // returned.
            if (DebugConfig.debug) {
                t.printStackTrace()
            }
        }
        //------------完成列表的初始化
        //这里将每个文件夹生成一个 FolderData 对象以便使用
        var defaultCoverPath: String? = null
        var allFiles = 0
        val folders = ArrayList<FolderData>()
        folderPaths.forEach { folderPath ->
            folderList[folderPath]?.also { files ->
                val coverFilePath = ListUtils.safeGet(files, 0)?.filePath
                val folder = FolderData(folderPath, coverFilePath, ListUtils.safeSize(files))
                folders.add(folder)
                // The all-files cover is the first folder's cover, which is the newest matching
                // file overall.
                if (defaultCoverPath.isNullOrEmpty()) {
                    defaultCoverPath = coverFilePath
                }
                allFiles += files.size
            }
        }

        //在最前面加入包含全部文件的文件夹
        folders.add(0, FolderData.createAllFolder(defaultCoverPath, allFiles))
        // Past the early return, the list always starts with the all-files entry, even when
        // nothing matched (count 0, null cover).
        return folders
    }

    /**
     * 得到这个文件的 文件夹 路径
     *
     * 把 C:/Audio/Music/ 裁成 C:/Audio
     * 把 C:/Audio/Music 裁成 C:/Audio
     */
    private fun getParentPath(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        try {
            val separator = File.separator
            var indexOfSeparator = 0
            // A trailing separator is dropped first, so "/sdcard/Music/" yields "/sdcard", just
            // like "/sdcard/Music".
            if (path.endsWith(separator)) {
                indexOfSeparator = path.substring(0, path.lastIndexOf(separator))
                    .lastIndexOf(separator)
            } else {
                indexOfSeparator = path.lastIndexOf(separator)
            }
            // The index must be above 0. "/a.mp3" (index 0) and a name with no separator (index
            // -1) both give "", so such files share one folder keyed by the empty path.
            if (indexOfSeparator > 0) {
                return path.substring(0, indexOfSeparator)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
