package filepicker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** The content resolver and MediaStore collection the pickers query, and where video thumbnails go. */
object MediaUtils {
    @JvmStatic
    fun getContentResolver2(context: Context): ContentResolver = context.contentResolver

    @JvmStatic
    fun getExternalFilesUri(): Uri = MediaStore.Files.getContentUri("external")

    @JvmStatic
    fun getThumbnailDir(context: Context): String =
        File(context.cacheDir, "thumbnail").apply { mkdirs() }.absolutePath
}

val Context.contentResolver2: ContentResolver
    get() = MediaUtils.getContentResolver2(this)

fun getExternalFilesUri(): Uri = MediaUtils.getExternalFilesUri()
