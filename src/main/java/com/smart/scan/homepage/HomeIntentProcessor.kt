/*
 * Routes the home screen's launch Intent. If the intent came from a dynamic shortcut, it first
 * sends a "click" event. It then switches tab from the "key_cmd" extra, or dispatches the
 * "key_link" extra to a tab switch, an H5 page or the router. The Boolean result tells callers
 * whether the intent was consumed.
 */
package com.smart.scan.homepage

import android.content.Intent
import android.util.Log
import com.lib.service.data.WlbEvent
import com.smart.scan.route.Router
import com.smart.scan.utils.openH5WithPrivacyCheck
import app.ui.DeeplinkBuilder
import service.ServiceLocator
import utils.ApkNameUtils

internal class HomeIntentProcessor {
    companion object {
        const val TAG = "HomeIntentProcessor"
        const val KEY_LINK = "key_link"

        /**
         * A null intent, or a missing extra, yields false.
         */
        fun isFromDynamicShortcut(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("key_from_dynamic_shortcut", false) ?: false
        }

        /**
         * The shortcut event is sent before any return, so a shortcut click is reported whichever
         * branch handles the rest. Returns false only when both the cmd and link extras are null
         * or empty.
         */
        fun handleIntent(intent: Intent?, mainView: IMainView): Boolean {
            val isFromDynamicShortcut = isFromDynamicShortcut(intent)
            if (isFromDynamicShortcut) {
                val shortcutId = intent?.getStringExtra("key_dynamic_shortcut_id")
                ServiceLocator.getEventBus().sendEvent(
                    WlbEvent.Builder("click")
                        .setId(shortcutId)
                        .setFrom("desk")
                        .build()
                )
            }
            val cmd = intent?.getStringExtra("key_cmd")
            // A non-empty cmd wins, and the link extra is then never read.
            if (!cmd.isNullOrEmpty()) {
                mainView.changeTab(cmd)
                return true
            }
            val link = intent?.getStringExtra(KEY_LINK)
            Log.d(TAG, "handle: fromDynamicShortcut = $isFromDynamicShortcut, link = $link")
            if (link.isNullOrEmpty()) {
                return false
            }
            if (link.contains("/ar/activity/main", ignoreCase = true)) {
                val subCmd = ApkNameUtils.getQueryParam(link, "key_cmd")
                mainView.changeTab(subCmd)
            } else if (link.startsWith("http", ignoreCase = true)) {
                openH5WithPrivacyCheck(link)
            } else if (DeeplinkBuilder.isValidLink(link)) {
                Router.navigate(link)
            }
            // Reached even when no branch matched, so any non-empty link counts as handled.
            return true
        }
    }
}
