/*
 * Carries one notification's id, text, three optional RemoteViews and extra text. On first use of
 * the class, it registers the high-importance, vibrating, badge-showing channel "union". The
 * companion's sharedNotifier is what the delayed senders call to show pushes.
 */
package app.notify.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.widget.RemoteViews
import app.work.constraints2.AppContext
import notifier.AnalyticsHelper

class NotifyContent @JvmOverloads constructor(
    val notifyId: Int,
    val contentText: String,
    val smallView: RemoteViews?,
    val bigView: RemoteViews?,
    val headsUpView: RemoteViews?,
    val extraText: String? = null){
    companion object {
        @JvmField
        val sharedNotifier = AnalyticsHelper()
        @JvmField
        var channelCreated = false
        /**
         * This block needs AppContext to hold the application already. Once the channel exists,
         * Android ignores later importance changes made here.
         */
        init {
            val NOTIFY_CHANNEL_ID = "union"
            val NOTIFY_CHANNEL_NAME = "union_notify"
            val UNION_NOTIFY_CHANNEL = NotificationChannel(
                NOTIFY_CHANNEL_ID,
                NOTIFY_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            UNION_NOTIFY_CHANNEL.enableVibration(true)
            UNION_NOTIFY_CHANNEL.setShowBadge(true)
            (AppContext.application().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(UNION_NOTIFY_CHANNEL)
        }
    }

}
