package app.work.constraints2

import android.app.Activity
import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.content.ContextCompat

/**
 * Starters for the single-page web screen and the persistent-notification service; the int
 * constructor is kept for the file types that hold an instance as their Companion.
 */
class BookmarkActivityCompanion(val kind: Int, val variant: Int) {

    companion object {
        private const val WEB_ACTIVITY = "com.ai.king.browser.ui.start.WebActivity"
        private const val FOREGROUND_SERVICE = "com.ai.king.browser.notify.service.ForegroundService"

        /** Opens [url] in WebActivity; [startToMain] makes it go on to the main screen when closed. */
        @JvmStatic
        fun openUrl(context: Context, url: String, startToMain: Boolean) {
            val intent = Intent().setClassName(context, WEB_ACTIVITY)
                .putExtra("WEB_URL", url)
                .putExtra("START_TO_MAIN", startToMain)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Starts the persistent-notification service, which puts itself in the foreground. */
        @JvmStatic
        fun start(context: Context) {
            try {
                ContextCompat.startForegroundService(context, Intent().setClassName(context, FOREGROUND_SERVICE))
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }

        /** Starts the persistent-notification service from a screen in the foreground. */
        @JvmStatic
        fun startService(delegate: Context) {
            try {
                delegate.startService(Intent().setClassName(delegate, FOREGROUND_SERVICE))
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun isScreenOn(): Boolean {
            val power = ActivityThread.currentApplication().getSystemService(Context.POWER_SERVICE) as PowerManager
            return power.isInteractive
        }
    }
}
