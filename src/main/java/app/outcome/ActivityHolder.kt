package app.outcome

import android.content.Context
import app.work.constraints2.AppContext

/** Holds on to a screen for a later callback; [getContext] gives the app's context when none is at hand. */
interface ActivityHolder {
    companion object {
        /** The application context, for work that outlives its screen. */
        @JvmStatic
        fun getContext(): Context = AppContext.get()
    }
}
