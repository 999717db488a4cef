/*
 * Opens ARouter routes by URL through the shared ARouterHolder instance, always from the
 * application context. init sets up ARouterHolder with the application before any routing.
 * navigate builds a postcard from the URL, copies each map entry into a typed extra, sets task
 * flags and starts navigation. navigateAndRedirect opens one route and calls navigate for a second
 * once the first arrives. Exceptions are printed and swallowed, so callers see failures only
 * through the optional callback.
 */
package com.smart.scan.route

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import app.bootstrap.AppContextHolder
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import utils.ApkNameUtils
import router.ARouterHolder
import java.io.Serializable

class ARouterUtils {
    companion object {
        @JvmStatic
        fun init(app: Application?) {
            // A null application leaves the router uninitialized and raises no error.
            if (app == null) {
                return
            }
            // prepare runs before ARouterHolder.init, so any setup placed in it takes effect
            // first.
            prepare()
            ARouterHolder.init(app)
        }

        /**
         * 预先处理
         */
        fun prepare() {
        }

        @JvmStatic
        fun navigate(url: String, params: Map<String, Any?>? = null, callback: NavigationCallback? = null) {
            try {
                val uri = Uri.parse(url) ?: return
                val build = ARouterHolder.getInstance()
                    .build(uri)
                params?.let {
                    for (key in it.keys) {
                        // Entries with null values are skipped, so no extra is written for those
                        // keys.
                        val pv = it[key] ?: continue
                        if (pv is String) {
                            build.withString(key, pv)
                        } else if (pv is Boolean) {
                            build.withBoolean(key, pv)
                        } else if (pv is Short) {
                            build.withShort(key, pv)
                        } else if (pv is Int) {
                            build.withInt(key, pv)
                        } else if (pv is Long) {
                            build.withLong(key, pv)
                        } else if (pv is Double) {
                            build.withDouble(key, pv)
                        } else if (pv is Byte) {
                            build.withByte(key, pv)
                        } else if (pv is Char) {
                            build.withChar(key, pv)
                        } else if (pv is Float) {
                            build.withFloat(key, pv)
                        } else if (pv is CharSequence) {
                            build.withCharSequence(key, pv)
                        } else if (pv is IntArray) {
                            // The postcard has no IntArray method, so the array is boxed into an
                            // ArrayList<Int>; for example, intArrayOf(1, 2) becomes the list [1,
                            // 2].
                            val list = arrayListOf<Int>()
                            list.addAll(pv.toList())
                            build.withIntegerArrayList(key, list)
                        } else if (pv is ByteArray) {
                            build.withByteArray(key, pv)
                        } else if (pv is ShortArray) {
                            build.withShortArray(key, pv)
                        } else if (pv is CharArray) {
                            build.withCharArray(key, pv)
                        } else if (pv is FloatArray) {
                            build.withFloatArray(key, pv)
                        } else if (pv is Bundle) {
                            build.withBundle(key, pv)
                        } else if (pv is Parcelable) {
                            build.withParcelable(key, pv)
                        } else if (pv is Serializable) {
                            build.withSerializable(key, pv)
                        } else {
                            // Any other type is stored as its toString text; for example,
                            // listOf("a", "b") becomes "[a, b]".
                            build.withString(key, pv.toString())
                        }
                    }
                }
                // Navigation starts from the application context rather than an Activity, so the
                // new-task flag is set on every call.
                build.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The map value must equal the String "1", so an Int 1 does not match here, while
                // a URL ending in ?clearActTask=1 matches through the second check.
                val cleartask1 = params?.get("clearActTask") == "1"
                val cleartask2 = ApkNameUtils.getQueryParameter(url, "clearActTask") == "1"
                if (cleartask1 || cleartask2) {
                    build.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                build.navigation(AppContextHolder.getContext(), callback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun navigateAndRedirect(targetUrl: String, redirectUrl: String, params: Map<String, Any?>?) {
            try {
                val uri = Uri.parse(targetUrl)
                // The target route gets no params; they go only to the redirect.
                ARouterHolder.getInstance().build(uri)
                    .navigation(AppContextHolder.getContext(), object : DefNavigationCallback {
                        // The redirect opens only when the target arrives, so if the target is
                        // lost or interrupted, the redirect never opens.
                        override fun onArrival(postcard: Postcard?) {
                            navigate(redirectUrl, params)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Empty defaults let callers override only the events they need, as navigateAndRedirect does
     * with onArrival.
     */
    interface DefNavigationCallback : NavigationCallback {
        override fun onFound(postcard: Postcard?) {
        }

        override fun onLost(postcard: Postcard?) {
        }

        override fun onArrival(postcard: Postcard?) {
        }

        override fun onInterrupt(postcard: Postcard?) {
        }
    }
}
