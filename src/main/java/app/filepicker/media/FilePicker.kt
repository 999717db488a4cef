/*
 * Lists general files from MediaStore's Files collection through the Picker base: getProjection
 * names the columns to query, newPickData returns a fresh FilePickData to fill, and onFileLoaded
 * reads nothing more, since this projection has no type-specific columns such as width or
 * duration.
 */
package app.filepicker.media

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.lib.filepicker.data.FilePickData
import com.lib.filepicker.picker.Picker

/**
 * @Description 文件选择工具类
 *
 */
object FilePicker : Picker<FilePickData>() {
    override fun getProjection(): Array<String> {
        return arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME
        )
    }


    override fun newPickData(): FilePickData {
        return FilePickData()
    }

    override suspend fun onFileLoaded(context: Context, c: Cursor, data: FilePickData) {
        // 普通文件无需读取额外列
    }

}
