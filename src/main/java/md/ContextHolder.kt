package md

import android.content.Context
import app.work.constraints2.AppContext

/** The application context for the ad network adapters. */
object ContextHolder {
    @JvmStatic
    fun getContext(): Context = AppContext.get()

    @JvmStatic
    fun current(): Context = AppContext.get()
}
