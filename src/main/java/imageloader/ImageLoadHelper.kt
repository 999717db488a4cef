package imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.lib.base.imageloader.ImageLoadListener

/** Loads a picked file (by Uri or path) into a view with a placeholder, and tells the listener how it went. */
object ImageLoadHelper {
    @JvmStatic
    fun loadUri(context: Context, view: ImageView, uri: Uri?, placeholder: Int, listener: ImageLoadListener?) =
        load(context, view, uri, placeholder, listener)

    @JvmStatic
    fun loadPath(context: Context, view: ImageView, path: String?, placeholder: Int, listener: ImageLoadListener?) =
        load(context, view, path, placeholder, listener)

    private fun load(context: Context, view: ImageView, model: Any?, placeholder: Int, listener: ImageLoadListener?) {
        Glide.with(context).load(model).placeholder(placeholder).error(placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: Exception?, model: Any?, target: Any?, isFirstResource: Boolean): Boolean {
                    listener?.onLoadFail()
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Any?, dataSource: Any?,
                                             isFirstResource: Boolean): Boolean {
                    listener?.onLoadSuccess(resource)
                    return false
                }
            })
            .into(view)
    }
}
