/*
 * Builds Android share intents and opens the system chooser for text, single or multiple Uris, and
 * file paths. Path methods turn each path into a content Uri with FileUtils.getUriForFile and pass
 * the result to the Uri methods. The list methods return on empty input, use ACTION_SEND for one
 * item and ACTION_SEND_MULTIPLE otherwise. Every intent is launched from AppContextHolder's
 * context.
 */
package com.smart.scan.share

import android.content.Intent
import android.net.Uri
import app.bootstrap.AppContextHolder
import com.lib.base.util.FileUtils
import java.io.File

object ShareLauncher {

    @JvmField
    val sender = IntentSender()

    class IntentSender {

        fun shareTextContent(text: String) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // createChooser returns a new Intent, so the chooser needs FLAG_ACTIVITY_NEW_TASK
            // itself. Starting an activity from a context that is not an Activity requires that
            // flag.
            AppContextHolder.getContext().startActivity(
                Intent.createChooser(intent, "分享")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun shareUri(uri: Uri) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "*/*"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppContextHolder.getContext().startActivity(
                Intent.createChooser(intent, "分享")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun shareUris(uris: List<Uri>) {
            if (uris.isEmpty()) return

            if (uris.size == 1) {
                shareUri(uris[0])
                return
            }

            sendMultipleFiles(uris)
        }

        // Works like shareUris, but each string is parsed with Uri.parse first. Uri.parse does not
        // validate, so a malformed string still yields a Uri.
        fun shareUriStrings(uris: List<String>) {
            if (uris.isEmpty()) return

            if (uris.size == 1) {
                shareUri(Uri.parse(uris[0]))
                return
            }

            sendMultipleFiles(uris.map { Uri.parse(it) })
        }

        fun shareImageUri(image: Uri) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, image)
                type = "image/*"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppContextHolder.getContext().startActivity(
                Intent.createChooser(intent, "分享")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun shareImageUris(images: List<Uri>) {
            if (images.isEmpty()) return

            if (images.size == 1) {
                shareImageUri(images[0])
                return
            }

            sendMultipleImages(images)
        }

        fun sharePath(path: String) {
            val uri = FileUtils.getUriForFile(
                AppContextHolder.getContext(),
                File(path)
            )
            shareImageUri(uri)
        }

        fun sharePaths(paths: List<String>) {
            val uris = mutableListOf<Uri>()
            // Null or blank paths are skipped, so the list can shrink. For example, ["a", " ",
            // "b"] gives two Uris and a multiple-image share, ["a", ""] gives one and a single
            // share, and all blank gives nothing.
            paths.forEach { path ->
                if (!path.isNullOrBlank()) {
                    val uri = FileUtils.getUriForFile(
                        AppContextHolder.getContext(),
                        File(path)
                    )
                    uris.add(uri)
                }
            }
            shareImageUris(uris)
        }

        fun sendMultipleFiles(uris: List<Uri>) {
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                // EXTRA_STREAM takes an ArrayList of Parcelables, so the list is copied into one.
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                type = "*/*"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppContextHolder.getContext().startActivity(
                Intent.createChooser(intent, "分享")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun sendMultipleImages(images: List<Uri>) {
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(images))
                type = "image/*"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppContextHolder.getContext().startActivity(
                Intent.createChooser(intent, "分享")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun sharePathsAsImages(paths: List<String>) {
            val uris = mutableListOf<Uri>()
            // Filters the same way as sharePaths, but the result goes straight to
            // sendMultipleImages with no size check, so even one path is sent as
            // ACTION_SEND_MULTIPLE.
            paths.forEach { path ->
                if (!path.isNullOrBlank()) {
                    val uri = FileUtils.getUriForFile(
                        AppContextHolder.getContext(),
                        File(path)
                    )
                    uris.add(uri)
                }
            }
            sendMultipleImages(uris)
        }
    }
}
