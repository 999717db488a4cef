/*
 * Extension helpers that find views by id on activities, dialogs, views and IRootView holders.
 * bind looks up at once with an unchecked cast, while id defers the lookup into a Lazy that runs
 * on first access and then caches its result.
 */
@file:JvmName("ViewExtKt")

package com.smart.scan.library.util.ktx

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import com.smart.scan.library.ui.fragment.IRootView
import kotlin.Lazy

/**
 * T is erased, so a wrong type surfaces where the caller uses the result, not here.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.bind(@IdRes res: Int): T {
    return findViewById<View>(res) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : View> Dialog.bind(@IdRes res: Int): T {
    return findViewById<View>(res) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View.bind(@IdRes res: Int): T {
    return findViewById<View>(res) as T
}

fun <T : View> IRootView.bindRootView(@IdRes res: Int): T? {
    return rootView()?.findViewById(res)
}

fun <T : View> Activity.id(@IdRes res: Int): Lazy<T> =
    lazy { findViewById<T>(res) }

fun <T : View> Dialog.id(@IdRes res: Int): Lazy<T> =
    lazy { findViewById<T>(res) }

fun <T : View> View.id(@IdRes res: Int): Lazy<T> =
    lazy { findViewById<T>(res) }

/**
 * A lookup made before the root view exists caches null for that Lazy.
 */
fun <T : View> IRootView.id(@IdRes res: Int): Lazy<T?> =
    lazy { rootView()?.findViewById<T>(res) }
