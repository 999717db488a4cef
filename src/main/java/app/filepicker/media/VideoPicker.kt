/*
 * Lists videos from MediaStore through the Picker base and completes each item's width, height,
 * duration and cover image. onFileLoaded copies the three numbers from the cursor, storing 0 where
 * a column is null. processPickData then reuses a thumbnail already saved under a path built from
 * the file name. Only when a value is still 0 or no thumbnail file exists does it open the video
 * with the shared retriever. That retriever is created in onBeforeQuery and cleared in release, so
 * processPickData extracts nothing outside that window.
 */
package app.filepicker.media

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import com.lib.base.util.FileUtils
import com.lib.filepicker.data.VideoPickData
import com.lib.filepicker.picker.Picker
import filepicker.MediaUtils
import util.BitmapCodec
import app.validate.DebugConfig
import util.IntParseUtil
import java.io.File
import java.util.UUID

/**
 * @Description 视频选择工具类
 */
object VideoPicker : Picker<VideoPickData>() {
    /**
     * Shared by every call on this singleton; while it is null, processPickData leaves zeros and a
     * missing cover as they are.
     */
    private var retriever: MediaMetadataRetriever? = null

    override fun newPickData(): VideoPickData {
        return VideoPickData()
    }

    override fun getProjection(): Array<String> {
        return arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DURATION,
        )
    }

    fun buildThumbnailPath(context: Context, videoName: String?): String {
        // With no name, a random UUID is used, so the path differs on every call. The existence
        // check in processPickData never finds an earlier file, and a new frame is saved each
        // time.
        val fileName = if (videoName.isNullOrEmpty()) {
            UUID.randomUUID().toString() + ".jpg"
        } else {
            // The replaced name gets a leading dot, giving a hidden file in the thumbnail
            // directory.
            val ext = FileUtils.replaceExtension(videoName, ".jpg")
            "." + ext
        }
        return "${MediaUtils.getThumbnailDir(context)}${File.separator}$fileName"
    }

    /**
     * Returns the written path, or null when the bitmap is null, the write throws, or the file
     * ends up missing or empty.
     */
    fun saveThumbnail(context: Context, bitmap: Bitmap?, videoName: String?): String? {
        bitmap ?: return null
        try {
            val thumbnail = buildThumbnailPath(context, videoName)
            val oBytes = BitmapCodec.encode(bitmap)
            FileUtils.writeFile(thumbnail, oBytes)
            if (FileUtils.isFileExists(thumbnail) && FileUtils.getFileLength(thumbnail) > 0) {
                return thumbnail
            }
        } catch (th: Throwable) {
            if (DebugConfig.isDebug) {
                th.printStackTrace()
            }
        } finally {
            // Runs on success and on failure, so the caller must not use the bitmap after passing
            // it in.
            bitmap.recycle()
        }
        return null
    }

    override suspend fun onFileLoaded(context: Context, c: Cursor, data: VideoPickData) {
        val widthIndex = c.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)
        // A null column becomes 0, which processPickData treats as unknown and tries to fill from
        // the file itself.
        val widthValue = if (c.isNull(widthIndex)) null else c.getInt(widthIndex)
        data.width = widthValue ?: 0
        val heightIndex = c.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)
        val heightValue = if (c.isNull(heightIndex)) null else c.getInt(heightIndex)
        data.height = heightValue ?: 0
        val durationIndex = c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
        val duration = if (c.isNull(durationIndex)) null else c.getLong(durationIndex)
        data.durationMs = duration ?: 0L
    }

    override fun onBeforeQuery() {
        // Reuses an existing retriever, so calling this more than once before release creates only
        // one.
        if (retriever == null) {
            retriever = MediaMetadataRetriever()
        }
    }

    override suspend fun processPickData(context: Context, pickData: VideoPickData) {
        // Rebuilds the deterministic path from the file name instead of extracting a frame, so a
        // thumbnail saved on an earlier run is picked up again.
        pickData.coverPath = buildThumbnailPath(context, pickData.fileName)
        // Clearing a path with no file makes the check further down extract and save a new frame.
        if (!FileUtils.isFileExists(pickData.coverPath)) {
            pickData.coverPath = null
        }
        // Fast path: all three numbers are known and the cover exists, so the video is never
        // opened.
        if (pickData.width > 0 && pickData.height > 0 && pickData.durationMs > 0 &&
            FileUtils.isFileExists(pickData.coverPath)
        ) {
            return
        }
        retriever?.let { r ->
            pickData.uri?.let { uri ->
                try {
                    r.setDataSource(context, uri)
                    // Only fields still at 0 or below are overwritten. A value that cannot be
                    // parsed falls back to 0.
                    if (pickData.width <= 0) {
                        val w = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        pickData.width = IntParseUtil.parseInt(w, 0)
                    }
                    if (pickData.height <= 0) {
                        val h = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        pickData.height = IntParseUtil.parseInt(h, 0)
                    }
                    if (pickData.durationMs <= 0) {
                        val d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        pickData.durationMs = IntParseUtil.parseLong(d, 0L)
                    }
                    if (pickData.coverPath.isNullOrBlank() || !FileUtils.isFileExists(pickData.coverPath)) {
                        // frameAtTime may be null; saveThumbnail then returns null and coverPath
                        // keeps its previous value.
                        val thumbnailPath = saveThumbnail(context, r.frameAtTime, pickData.fileName)
                        if (!thumbnailPath.isNullOrEmpty()) {
                            pickData.coverPath = thumbnailPath
                        }
                    }
                } catch (th: Throwable) {
                    if (DebugConfig.isDebug) {
                        th.printStackTrace()
                    }
                }
            }
        }
    }

    override fun release() {
        // Sets the field to null afterwards, so a later onBeforeQuery creates a fresh retriever.
        retriever?.release()
        retriever = null
    }
}
