package app.bootstrap

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/** 应用上下文持有者。 */
object AppContextHolder {
    private var application: Application? = null

    @JvmStatic
    @SuppressLint("CONTEXT_LEAK")
    fun getApplication(): Application {
        // Before setApplication, each call returns a new, unattached Application instead of null.
        return application ?: Application()
    }

    @JvmStatic
    @SuppressLint("CONTEXT_LEAK")
    fun getContext(): Context {
        return getApplication()
    }

    @JvmStatic
    fun setApplication(application: Application) {
        this.application = application
    }
}
