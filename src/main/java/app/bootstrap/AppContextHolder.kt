/*
 * Keeps the process-wide Application once setApplication stores it and hands it out both as
 * Application and as Context; until that call, every read returns a newly constructed Application
 * instead.
 */
package app.bootstrap

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/** 应用上下文持有者。 */
object AppContextHolder {
    private var app: Application? = null

    /** Kotlin callers read the two as properties (`AppContextHolder.context`), Java callers call the getters. */
    val application: Application
        @JvmName("application") get() = getApplication()

    val context: Context
        @JvmName("context") get() = getContext()

    @JvmStatic
    @SuppressLint("CONTEXT_LEAK")
    fun getApplication(): Application {
        // With nothing stored, a new Application is built on each call, so two such reads never
        // return the same object.
        return app ?: Application()
    }

    @JvmStatic
    @SuppressLint("CONTEXT_LEAK")
    fun getContext(): Context {
        return getApplication()
    }

    @JvmStatic
    fun setApplication(application: Application) {
        app = application
    }
}
