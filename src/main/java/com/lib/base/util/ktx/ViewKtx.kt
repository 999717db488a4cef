@file:JvmName("ViewKtx")

package com.lib.base.util.ktx

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Views looked up on first use, so the properties may be declared before setContentView.

@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.bindView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) as T }

@Suppress("UNCHECKED_CAST")
fun <T : View> Dialog.bindView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) as T }

/**
 * Looks the view up in the fragment's current view on each read, so a recreated view is found; null
 * while there is no view.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Fragment.bindView(@IdRes id: Int): Lazy<T> = object : Lazy<T> {
    override val value: T get() = view?.findViewById<T>(id) as T
    override fun isInitialized() = true
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View.bindView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) as T }

@JvmName("bindDialogViewOf")
fun <T : View> bindView(dialog: Dialog, @IdRes id: Int): Lazy<T> = dialog.bindView(id)

@JvmName("bindFragmentViewOf")
fun <T : View> bindView(fragment: Fragment, @IdRes id: Int): Lazy<T?> = fragment.bindView<T>(id)

fun <T : View> Activity.view(@IdRes id: Int): Lazy<T> = bindView(id)

fun <T : View> View.view(@IdRes id: Int): Lazy<T> = bindView(id)

fun <T : View> Dialog.bindDialogView(@IdRes id: Int): Lazy<T> = bindView(id)

fun <T : View> Fragment.bindViewOrNull(@IdRes id: Int): Lazy<T?> = bindView(this, id)

fun <T : View> Activity.findViewLazy(@IdRes id: Int): Lazy<T> = bindView(id)

fun <T : View> Fragment.findViewLazy(@IdRes id: Int): Lazy<T> = bindView(id)

fun <T : View> Activity.lazyFindView(@IdRes id: Int): Lazy<T> = bindView(id)

fun <T : View> Fragment.lazyFindView(@IdRes id: Int): Lazy<T> = bindView(id)

fun <T : View> Activity.viewBinding(@IdRes id: Int): Lazy<T> = bindView(id)

// View models: an activity keeps its own; a fragment shares the one of its activity.

fun <T : ViewModel> ViewModelStoreOwner.lazyViewModel(clazz: Class<T>): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val owner: ViewModelStoreOwner = if (this is Fragment) requireActivity() else this
    ViewModelProvider(owner)[clazz]
}

fun <T : ViewModel> ViewModelStoreOwner.bindViewModel(clazz: Class<T>): Lazy<T> = lazyViewModel(clazz)

fun <T : ViewModel> ViewModelStoreOwner.vmProvider(clazz: Class<T>): Lazy<T> = lazyViewModel(clazz)

fun <T : ViewModel> ViewModelStoreOwner.viewModelLazy(clazz: Class<T>): Lazy<T> = lazyViewModel(clazz)

// Visibility

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

@JvmName("visibleOf")
fun visible(view: View?) {
    view?.visible()
}

@JvmName("goneOf")
fun gone(view: View?) {
    view?.gone()
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

/**
 * Fades the view in or out; a view already fully shown, or hidden, is left alone. A fade-out still
 * running is turned back by a show.
 */
fun View.setVisibleAnimated(visible: Boolean) {
    if (visible == (visibility == View.VISIBLE) && (!visible || alpha == 1f)) {
        return
    }
    animate().cancel()
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(200).start()
    } else {
        animate().alpha(0f).setDuration(200).withEndAction { visibility = View.GONE }.start()
    }
}

/** Gives the view the status bar's height, for a placeholder above the page content. */
fun fitStatusBarHeight(view: View) {
    val res = view.resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) res.getDimensionPixelSize(id) else 0
    val params = view.layoutParams ?: return
    params.height = height
    view.layoutParams = params
}

fun EditText.textString(): String = text?.toString() ?: ""

// Activity state

fun Activity?.isActivityAlive(): Boolean = this != null && !isFinishing && !isDestroyed

fun Activity?.isAlive(): Boolean = isActivityAlive()

@JvmName("isAliveOf")
fun isAlive(activity: Activity?): Boolean = activity.isActivityAlive()

/** Finishes the activity unless it is already finishing or gone. */
fun Activity?.safeFinish() {
    if (isActivityAlive()) {
        this!!.finish()
    }
}

fun Activity?.finishPage() = safeFinish()

fun Activity?.toResultPage() = safeFinish()

fun Activity?.closePage() = safeFinish()

@JvmName("finishPageOf")
fun finishPage(activity: Activity?) = activity.safeFinish()

fun finishActivity(activity: Activity?) = activity.safeFinish()

fun finishSafely(activity: Activity?) = activity.safeFinish()

fun FragmentActivity.hideKeyboard() {
    val focus = currentFocus ?: window?.decorView ?: return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.hideSoftInputFromWindow(focus.windowToken, 0)
}

// Dialogs

/** Dismisses a showing dialog unless its activity is already gone (which would throw). */
fun Dialog?.safeDismiss() {
    if (this == null || !isShowing) {
        return
    }
    val owner = context as? Activity
    if (owner != null && owner.isDestroyed) {
        return
    }
    try {
        dismiss()
    } catch (e: IllegalArgumentException) {
        // The window was already detached.
    }
}

@JvmName("safeDismissOf")
fun safeDismiss(dialog: Dialog?) = dialog.safeDismiss()

fun Dialog?.dismissSafely() = safeDismiss()

@JvmName("dismissSafelyOf")
fun dismissSafely(dialog: Dialog?) = dialog.safeDismiss()
