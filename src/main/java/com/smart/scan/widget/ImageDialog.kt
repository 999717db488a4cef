/*
 * Shows a full-screen dialog holding one remotely loaded image and a close button. The url comes
 * from the constructor or from setNewImageUrl. onCreate inflates the layout, loads the image and
 * sizes the window. Taps are forwarded to the optional center and close callbacks of the nested
 * OnClickListener interface.
 */
package com.smart.scan.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.smart.scan.R
import util.ClickGuard
import imageloader.ImageLoader2

class ImageDialog : Dialog, View.OnClickListener {
    private var imageUrl = ""
    private var imageView: ImageView? = null
    private var centerClickListener: OnClickListener? = null
    private var closeClickListener: OnClickListener? = null

    constructor(context: Context) : this(context, R.style.Dialog_Image)
    /**
     * Delegates to the themed constructor first, so the url is only stored here; loading waits for
     * onCreate.
     */
    constructor(context: Context, image: String) : this(context) {
        imageUrl = image
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun getCloseClickListener(): OnClickListener? {
        return closeClickListener
    }

    fun getCenterClickListener(): OnClickListener? {
        return centerClickListener
    }

    private fun initViews() {
        imageView = findViewById(R.id.iv_center)
        // An empty url skips loading and leaves whatever the layout shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.load(context, imageView, imageUrl, R.drawable.ic_dialog_image_default, false)
        }
        imageView?.setOnClickListener(this)
        findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener(this)
        findViewById<ConstraintLayout?>(R.id.dialog_root)?.setOnClickListener(this)
    }

    fun setCenterClickListener(listener: OnClickListener?) {
        this.centerClickListener = listener
    }

    fun setCloseClickListener(listener: OnClickListener?) {
        this.closeClickListener = listener
    }

    fun setNewImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
        // Before onCreate, imageView is still null, so the url is only stored and initViews loads
        // it later.
        if (imageView != null && !TextUtils.isEmpty(this.imageUrl)) {
            ImageLoader2.load(context, imageView, imageUrl, R.drawable.ic_dialog_image_default, false)
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            if (ClickGuard.isFastClick()) {
                return
            }

            when (view.id) {
                // Tapping the image only notifies the callback; the dialog stays open.
                R.id.iv_center -> {
                    centerClickListener?.click()
                }

                // The close button dismisses before notifying, while a tap on the root notifies
                // first; in both cases the dialog ends up dismissed and the callback is called.
                R.id.iv_close -> {
                    dismiss()
                    closeClickListener?.click()
                }

                R.id.dialog_root -> {
                    closeClickListener?.click()
                    dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image)
        initViews()

        val point = Point()
        // Sizes the window to the display's real size, which includes areas such as the system
        // bars; this runs after setContentView, on the created window's attributes.
        window?.windowManager?.defaultDisplay?.getRealSize(point)
        window?.attributes?.width = point.x
        window?.attributes?.height = point.y
    }

    interface OnClickListener {
        fun click()
    }
}
