package app.common

import android.content.Context
import app.work.constraints2.AppContext

/** The application context for the ad adapters. */
object ContextProvider {
    @JvmStatic
    fun get(): Context = AppContext.get()
}
