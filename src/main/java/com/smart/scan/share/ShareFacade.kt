/*
 * Routes share requests for text, images and web pages to one of two back ends. Each ShareFacade
 * method forwards to the single ShareDispatcher instance, which checks
 * PlatformFeatures.needsWxAppId() on every call. When that is true it calls WXShareManager,
 * passing 1 for the timeline variants and 0 for the others; otherwise it opens the system share
 * sheet through ShareLauncher.sender. Callbacks attached to WXShareManager calls show a toast on
 * error and ignore success.
 */
package com.smart.scan.share

import com.smart.scan.platform.PlatformFeatures
import toast.ToastUtil

object ShareFacade {

    /**
     * Exposed as a public field, so callers can use the dispatcher directly; the facade adds no
     * checks of its own.
     */
    @JvmField
    val shareDispatcher = ShareDispatcher()

    @JvmStatic
    fun shareTextToTimeline(text: String?) {
        shareDispatcher.shareTextToTimeline(text)
    }

    @JvmStatic
    fun shareText(text: String?) {
        shareDispatcher.shareText(text)
    }

    @JvmStatic
    fun shareImagesToTimeline(paths: List<String>?) {
        shareDispatcher.shareImagesToTimeline(paths)
    }

    @JvmStatic
    fun shareImages(paths: List<String>?) {
        shareDispatcher.shareImages(paths)
    }

    @JvmStatic
    fun shareWebPage(url: String, title: String, desc: String, thumbnailPath: String) {
        shareDispatcher.shareWebPage(url, title, desc, thumbnailPath)
    }

    @JvmStatic
    fun shareWebPageToTimeline(url: String, title: String, desc: String, thumbnailPath: String) {
        shareDispatcher.shareWebPageToTimeline(url, title, desc, thumbnailPath)
    }

    class ShareDispatcher {

        fun shareTextToTimeline(text: String?) {
            // Null, empty or whitespace-only text returns silently.
            if (text == null || text.isBlank()) return

            if (PlatformFeatures.needsWxAppId()) {
                WXShareManager.shareFile(
                    text,
                    1,
                    ShareErrorToastCallbackA()
                )
            } else {
                ShareLauncher.sender.sharePath(text)
            }
        }

        fun shareText(text: String?) {
            if (text == null || text.isBlank()) return

            if (PlatformFeatures.needsWxAppId()) {
                WXShareManager.shareFile(
                    text,
                    0,
                    ShareErrorToastCallbackB()
                )
            } else {
                ShareLauncher.sender.sharePath(text)
            }
        }

        fun shareImagesToTimeline(paths: List<String>?) {
            if (paths == null || paths.isEmpty()) return

            // A single path is forwarded to shareTextToTimeline and so takes the single-item
            // route, shareFile or sharePath. For example, listOf(p) ends in shareFile(p, 1, ...),
            // while two or more paths reach the branch below.
            if (paths.size == 1) {
                shareTextToTimeline(paths[0])
                return
            }

            if (PlatformFeatures.needsWxAppId()) {
                // Unlike the single-item and web page calls, no callback is passed, so this code
                // sets up no error toast here.
                WXShareManager.shareImages(
                    1,
                    paths
                )
            } else {
                // sharePathsAsImages drops blank paths and always builds a multiple-item intent.
                ShareLauncher.sender.sharePathsAsImages(paths)
            }
        }

        fun shareImages(paths: List<String>?) {
            if (paths == null || paths.isEmpty()) return

            // Same as shareImagesToTimeline with 0 in place of 1: a single path becomes
            // shareText(path).
            if (paths.size == 1) {
                shareText(paths[0])
                return
            }

            if (PlatformFeatures.needsWxAppId()) {
                WXShareManager.shareImages(
                    0,
                    paths
                )
            } else {
                ShareLauncher.sender.sharePathsAsImages(paths)
            }
        }

        fun shareWebPage(url: String, title: String, desc: String, thumbnailPath: String) {
            if (PlatformFeatures.needsWxAppId()) {
                WXShareManager.shareWebpage(
                    0,
                    url, title, desc, thumbnailPath,
                    ShareErrorToastCallbackD()
                )
            } else {
                // Only the title is sent, as plain text through the system chooser; url, desc and
                // thumbnailPath go unused on this branch.
                ShareLauncher.sender.shareTextContent(title)
            }
        }

        fun shareWebPageToTimeline(url: String, title: String, desc: String, thumbnailPath: String) {
            if (PlatformFeatures.needsWxAppId()) {
                WXShareManager.shareWebpage(
                    1,
                    url, title, desc, thumbnailPath,
                    ShareErrorToastCallbackC()
                )
            } else {
                ShareLauncher.sender.shareTextContent(title)
            }
        }

        /**
         * Callbacks A to D behave alike: onError ignores msg and shows the same fixed toast text,
         * and onSuccess does nothing. Each share call creates a fresh instance.
         */
        private class ShareErrorToastCallbackA : com.smart.scan.share.WXShareManager.ShareCallBack {
            override fun onError(msg: String) {
                ToastUtil.show("分享失败")
            }

            override fun onSuccess() {

            }
        }

        private class ShareErrorToastCallbackB : com.smart.scan.share.WXShareManager.ShareCallBack {
            override fun onError(msg: String) {
                ToastUtil.show("分享失败")
            }

            override fun onSuccess() {

            }
        }

        private class ShareErrorToastCallbackC : com.smart.scan.share.WXShareManager.ShareCallBack {
            override fun onError(msg: String) {
                ToastUtil.show("分享失败")
            }

            override fun onSuccess() {

            }
        }

        private class ShareErrorToastCallbackD : com.smart.scan.share.WXShareManager.ShareCallBack {
            override fun onError(msg: String) {
                ToastUtil.show("分享失败")
            }

            override fun onSuccess() {

            }
        }
    }
}
