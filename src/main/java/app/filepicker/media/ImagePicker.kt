/*
 * Configures the generic Picker for images. It lists the MediaStore columns to request and, for
 * each loaded row, copies the pixel width and height into ImagePickData.
 */
package app.filepicker.media

import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore

import com.lib.filepicker.data.ImagePickData
import com.lib.filepicker.picker.Picker

/**
 * 图片选择器相关的配置
 */
object ImagePicker : Picker<ImagePickData>() {
    // see: ImageColumns
    override fun getProjection(): Array<String> = arrayOf(
            BaseColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT
        )

    override suspend fun onFileLoaded(context: Context, c: Cursor,
                                      data: ImagePickData) {
        // width
        c.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH).apply {
            // A row with no stored dimension gets 0 for width or height, so 0 stands for an
            // unknown size.
            data.width =  if (!c.isNull(this)) {
                c.getInt(this)
            } else {
                0
            }
        }
        // height
        c.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT).apply {
            data.height = if (!c.isNull(this)) {
                c.getInt(this)
            } else {
                0
            }
        }
    }

    /**
     * Returns a fresh ImagePickData on each call, so no state is shared between items.
     */
    override fun newPickData(): ImagePickData {
        return ImagePickData()
    }
}
