/*
 * Lists files with given extensions and wraps each in a subclass-made `T`, either from a
 * MediaStore external-files query (`find`) or from a direct folder scan (`findInternal`). `find`
 * builds a query Bundle, reads rows on the IO dispatcher and turns each row into a `FilePickData`.
 * It then places that data in a `T` from `newPickData` and runs the `onFileLoaded` and
 * `processPickData` hooks in that order. `onBeforeQuery` runs once before each query. Failures per
 * row, per query and in that hook are swallowed, with stack traces printed only in debug builds.
 */
package com.lib.filepicker.picker

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.MediaStore
import android.text.TextUtils
import com.lib.base.util.FileUtils
import com.lib.filepicker.data.FilePickData
import filepicker.MediaUtils
import app.validate.DebugConfig
import logging.Logger2
import utils.SystemUtils
import scan.getFiles
import app.filepicker.convert.isReadableUri
import app.filepicker.convert.toFilePickData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

abstract class Picker<T: FilePickData> {

    open fun onBeforeQuery() {}

    @Throws(IOException::class)
    open fun release() {}

    /**
     * Defaults mean no folder filter, no offset and no limit (`-1`); results come newest first by
     * modification time.
     */
    suspend fun find(
        context: Context,
        fileExts: Array<String>,
        folder: String? = null,
        offset: Int = 0,
        limit: Int = -1
    ): List<T> {
        // An empty array would build no selection and match every file, so it returns early
        // instead.
        if (fileExts.isEmpty()) {
            return ArrayList()
        }
        Logger2.d("Picker", "findFiles: ${fileExts.toList()}, $folder, $offset, $limit")
        return withContext(Dispatchers.IO) {
            // For example, `/sdcard/Download` becomes `/sdcard/Download/`, so the LIKE prefix and
            // the later prefix stripping do not also match `/sdcard/Downloads`.
            val folderWithDS = ensureTrailingSeparator(folder)
            val data = ArrayList<T>()
            runOnBeforeQuery()
            try {
                val argsAll = buildQueryArgs(fileExts, folderWithDS, offset, limit)
                MediaUtils.getContentResolver2(context)
                    .query(MediaUtils.getExternalFilesUri(), getProjection(), argsAll, null)?.use { c ->
                        while (c.moveToNext()) {
                            try {
                                val filePickData = createFileData(context, c) ?: continue
                                val pickData = newPickData() ?: continue
                                pickData.setFileData(filePickData)
                                // `setFileData` comes first so the hook sees the base fields; the
                                // hook reads any extra projection columns from `c` at the current
                                // row.
                                onFileLoaded(context, c, pickData)
                                processPickData(context, pickData)
                                data.add(pickData)
                            } catch (e: Throwable) {
                                if (DebugConfig.DEBUG) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

            } catch (e: Throwable) {
                if (DebugConfig.DEBUG) {
                    e.printStackTrace()
                }
            }
            // Without a folder, matches from every directory are returned.
            if (folderWithDS.isNullOrEmpty()) {
                return@withContext data
            }
            // keep only files located directly in the folder, not in its subfolders
            val pickDataList = ArrayList<T>()
            for (e in data) {
                // With folder `/a/b/`, `/a/b/c.pdf` leaves `c.pdf` and is kept, while
                // `/a/b/sub/c.pdf` leaves `sub/c.pdf` and is dropped. Rows with a null path are
                // kept. Paging applies in SQL before this filter, so a page can hold fewer than
                // `limit` items.
                val s = e.filePath?.replace(folderWithDS, "")
                if (s != null && s.contains(File.separator)) {
                    continue
                }
                pickDataList.add(e)
            }
            pickDataList.toList()
        }
    }

    abstract fun newPickData(): T

    open suspend fun processPickData(context: Context, pickData: T) {

    }

    /**
     * Scans the folder on disk with no paging, and skips `onFileLoaded` because there is no
     * cursor.
     */
    suspend fun findInternal(
        context: Context,
        fileExts: Array<String>,
        folder: String
    ): List<T> {
        if (fileExts.isEmpty()) {
            return ArrayList()
        }
        if (folder.isBlank()) {
            return ArrayList()
        }
        return withContext(Dispatchers.IO) {
            val data = ArrayList<T>()
            try {
                runOnBeforeQuery()
                val files = File(folder).getFiles(fileExts)
                if (files.isNullOrEmpty()) {
                    return@withContext data
                }
                for (file in files) {
                    val filePickData = file.toFilePickData()
                    // Uses the same hidden, readable and document check that `createFileData`
                    // applies to MediaStore rows.
                    if (!filePickData.filePath.isAccessibleFile()) {
                        continue
                    }
                    val pickData = newPickData()
                    pickData.setFileData(filePickData)
                    processPickData(context, pickData)
                    data.add(pickData)
                }
            } catch (e: Throwable) {
                if (DebugConfig.DEBUG) {
                    e.printStackTrace()
                }
            }
            data
        }
    }

    abstract fun getProjection(): Array<String>

    abstract suspend fun onFileLoaded(context: Context, c: Cursor, data: T)

    private fun canAccessUri(context: Context, uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        return uri.isReadableUri(context)
    }

    /**
     * Each non-empty extension adds a suffix LIKE on `_data`, joined by OR. For example, exts
     * `["pdf","doc"]` with folder `/a/` give `_data LIKE ? OR _data LIKE ?` with args `/a/%pdf`
     * and `/a/%doc`. The LIKE patterns match path text only, so a folder prefix still matches
     * nested paths.
     */
    private fun buildQueryArgs(
        fileExts: Array<String>?,
        folderPath: String? = null,
        offset: Int,
        limit: Int
    ): Bundle {
        val s = StringBuilder()
        val selectionArgs = ArrayList<String>()
        if (fileExts != null) {
            for (ext in fileExts) {
                if (TextUtils.isEmpty(ext)) {
                    continue
                }
                if (s.isNotEmpty()) {
                    s.append(" OR ")
                }
                if (folderPath.isNullOrEmpty()) {
                    s.append(" _data LIKE ? ")
                    selectionArgs.add("%$ext")
                } else {
                    s.append(" _data LIKE ? ")
                    selectionArgs.add("$folderPath%$ext")
                }
            }
        }
        val sortOrder = StringBuilder(" ${MediaStore.MediaColumns.DATE_MODIFIED} DESC ")
        // Where query-arg paging is unsupported, the limit and offset are written into the
        // sort-order SQL text instead.
        if (!SystemUtils.canSupportArgQueryLimit()) {
            // SQLite needs a LIMIT before an OFFSET, so offset-only paging uses `LIMIT -1`,
            // meaning unlimited. For example, limit -1 and offset 20 append `LIMIT -1  OFFSET 20`.
            if (limit > 0) {
                sortOrder.append(" LIMIT $limit ")
            } else if (offset > 0) {
                sortOrder.append(" LIMIT -1 ")
            }
            if (offset > 0) {
                sortOrder.append(" OFFSET $offset ")
            }
        }
        val argsAll = Bundle()
        // On the other branch, paging goes through the typed query-arg keys instead, and the sort
        // order carries no LIMIT text.
        if (limit > 0 && SystemUtils.canSupportArgQueryLimit()) {
            argsAll.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
        }
        if (offset > 0 && SystemUtils.canSupportArgQueryLimit()) {
            argsAll.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
        }
        argsAll.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder.toString())
        // When every extension is empty, no selection is set and the query is unfiltered.
        if (s.isNotBlank()) {
            argsAll.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, s.toString())
            argsAll.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs.toTypedArray())
        }
        return argsAll
    }

    /**
     * Returns null when the cursor lacks `_id` or when a present path is not accessible. Rows with
     * a null path pass through.
     */
    private fun createFileData(context: Context, c: Cursor): FilePickData? {
        val idIndex = c.getColumnIndex(BaseColumns._ID)
        if (idIndex < 0) {
            return null
        }
        val filePickData = FilePickData()
        val id = c.getLong(idIndex)
        // The content URI is built from the row id, so it points into the same external-files
        // collection that was queried.
        filePickData.uri = ContentUris.withAppendedId(MediaUtils.getExternalFilesUri(), id)
        filePickData.id = id
        filePickData.mimeType =
            c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE).takeIf { !c.isNull(it) }
                ?.let { c.getString(it) }
        filePickData.filePath =
            c.getColumnIndex(MediaStore.MediaColumns.DATA).takeIf { !c.isNull(it) }
                ?.let { c.getString(it) }
        val filePath = filePickData.filePath
        if (filePath != null) {
            if (!filePath.isAccessibleFile()) {
                return null
            }
            if (filePickData.uri == null) {
                filePickData.uri = Uri.fromFile(File(filePath))
            }
        }
        filePickData.displayName =
            c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME).takeIf { !c.isNull(it) }
                ?.let { c.getString(it) }
        filePickData.fileSize =
            c.getColumnIndex(MediaStore.MediaColumns.SIZE).takeIf { !c.isNull(it) }
                ?.let { c.getLong(it) } ?: 0
        // MediaStore stores these times in seconds, so they are scaled to milliseconds; for
        // example, 1000 becomes 1000000. A null column yields 0.
        filePickData.updatedTime =
            (c.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED).takeIf { !c.isNull(it) }
                ?.let { c.getLong(it) } ?: 0) * 1000
        filePickData.addedTime =
            (c.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED).takeIf { !c.isNull(it) }
                ?.let { c.getLong(it) } ?: 0) * 1000
        return filePickData
    }

    private fun ensureTrailingSeparator(folder: String?): String? {
        // Null or empty input is returned unchanged, which tells `find` to skip the folder filter.
        return if (folder.isNullOrEmpty() || folder.endsWith(File.separator)) {
            folder
        } else {
            folder + File.separator
        }
    }

    /**
     * Keeps a failing subclass hook from aborting the query that follows it.
     */
    private fun runOnBeforeQuery() {
        try {
            onBeforeQuery()
        } catch (e: Throwable) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rejects null or blank paths, paths `FileUtils.isFileDocument` does not accept, hidden files
     * and unreadable files.
     */
    private fun String?.isAccessibleFile(): Boolean {
        if (this == null) {
            return false
        }
        if (isBlank()) {
            return false
        }
        val file = File(this)
        return when {
            !FileUtils.isFileDocument(file) -> {
                false
            }

            file.isHidden -> {
                false
            }

            !file.canRead() -> {
                false
            }

            else -> {
                true
            }
        }
    }
}
