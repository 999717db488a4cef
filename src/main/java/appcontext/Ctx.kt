package appcontext

import android.content.Context
import app.bootstrap.AppContextHolder

/** The application context. */
fun ctx(): Context = AppContextHolder.getContext()
