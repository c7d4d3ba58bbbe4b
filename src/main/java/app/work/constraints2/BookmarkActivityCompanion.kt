package app.work.constraints2

import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.workdb.Screens

/** Starters for the single-page web screen and the persistent-notification service. */
class BookmarkActivityCompanion(val kind: Int, val variant: Int) {

    companion object {
        private const val WEB_ACTIVITY = "com.ai.king.browser.ui.start.WebActivity"
        private const val FOREGROUND_SERVICE = "com.ai.king.browser.notify.service.ForegroundService"

        @JvmStatic
        fun openUrl(context: Context, url: String, startToMain: Boolean) {
            Screens.start(context, Intent().setClassName(context, WEB_ACTIVITY)
                .putExtra("WEB_URL", url)
                .putExtra("START_TO_MAIN", startToMain))
        }

        @JvmStatic
        fun start(context: Context) {
            try {
                ContextCompat.startForegroundService(context, Intent().setClassName(context, FOREGROUND_SERVICE))
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }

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
