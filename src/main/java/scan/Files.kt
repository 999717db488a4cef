package scan

import java.io.File

/** The files directly in this folder whose names end with one of [exts] (any case); null when it can't be listed. */
fun File.getFiles(exts: Array<String>): List<File>? =
    listFiles()?.filter { f -> f.isFile && exts.any { f.name.endsWith(it, true) } }
