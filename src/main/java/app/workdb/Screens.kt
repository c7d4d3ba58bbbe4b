package app.workdb

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts a screen's intent from any context; from a non-activity context it opens a new task. */
object Screens {
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
