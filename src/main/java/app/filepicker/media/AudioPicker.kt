/*
 * Configures the generic Picker for audio. It names the MediaStore columns to query and copies
 * each row's duration into AudioPickData. When that gives nothing, it reads the duration from the
 * file through one shared MediaMetadataRetriever. The retriever is created lazily in onBeforeQuery
 * and dropped in release, so the fallback only works between those two calls.
 */
package app.filepicker.media

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.provider.BaseColumns
import android.provider.MediaStore

import com.lib.filepicker.data.AudioPickData
import com.lib.filepicker.picker.Picker

import java.io.IOException

import app.validate.DebugConfig

import util.IntParseUtil

/**
 * 音频选择器相关的配置
 */
object AudioPicker : Picker<AudioPickData>() {
    /**
     * Shared by all items; it is null before onBeforeQuery and after release.
     */
    private var retriever: MediaMetadataRetriever? = null

    // see: AudioColumns
    override fun getProjection(): Array<String> = arrayOf(
            BaseColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.Audio.AudioColumns.DURATION
        )


    override fun onBeforeQuery() {
        if (retriever == null) {
            retriever = MediaMetadataRetriever()
        }
    }

    override suspend fun onFileLoaded(context: Context,
                                      c: Cursor,
                                      data: AudioPickData) {
        // duration
        c.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION).apply {
            // A SQL null duration becomes 0, which later makes processPickData try the retriever.
            data.durationMs = (if (c.isNull(this)) null else c.getLong(this)) ?: 0L
        }
    }

    override fun newPickData(): AudioPickData {
        return AudioPickData()
    }

    override suspend fun processPickData(context: Context, pickData: AudioPickData) {
        if (pickData.durationMs > 0L) {
            //存在就返回，不需要再获取
            return
        }

        // Without a retriever or a uri, the duration simply stays 0.
        val retriever = retriever ?: return
        val uri = pickData.uri ?: return
        // Failures from setDataSource or extraction are swallowed and printed only when
        // DebugConfig.debug is set, leaving durationMs at 0.
        kotlin.runCatching {
            // 必须设置 uri 后 extractMetadata 才有效果
            retriever.setDataSource(context, uri)
            if (pickData.durationMs <= 0L) {
                val dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                pickData.durationMs = IntParseUtil.parseLongOrDefault(dur, 0)
            }
        }.onFailure {
            if (DebugConfig.debug) {
                it.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    override fun release() {
        retriever?.release()
        retriever = null
    }
}
