package notifier

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.config.KvStore
import app.notification.CleanNotifyBuilder
import app.notification.DailyReportNotification
import app.notification.FortuneNotifyBuilder
import app.notification.InstallNotifyBuilder
import app.notification.NewsPushBuilder
import app.notification.RamPushBuilder
import app.notification.TaskPushBuilder
import app.notification.UninstallNotification
import app.notification.WeatherNotifier
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import com.ai.king.browser.notify.receiver.NotifyCleanReceiver
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The reminder notifier: decides whether a push of a type is due (notifications allowed, the
 * type's own interval), has the type's builder make its content and posts it on the "union"
 * channel. A tap opens StartActivity with the type (from = 0); dismissing it lets
 * NotifyCleanReceiver free the pictures the builder kept.
 */
class AnalyticsHelper {

    /**
     * Posts the push of [type] when it is due; [extra] is the package of an install push.
     * [force] skips the interval. True when a push was posted.
     */
    suspend fun checkSetting(type: Int, extra: String? = null, force: Boolean = false): Boolean {
        if (!NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled()) return false
        if (!force && !isDue(type)) return false
        return showNotification(type, extra, force)
    }

    /** Builds and posts the push of [type] now. False when the builder had nothing to show. */
    suspend fun showNotification(type: Int, extra: String?, force: Boolean): Boolean {
        val content = try {
            withContext(Dispatchers.IO) { build(type, extra, force) }
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        } ?: return false
        return post(type, content)
    }

    /** The notification test screen's send: the push of [type] at once. */
    suspend fun send(type: Int, extra: String?, force: Boolean): Boolean = showNotification(type, extra, force)

    private suspend fun build(type: Int, extra: String?, force: Boolean): NotifyContent? = when (type) {
        NotifyConstants.typeCleanHome -> CleanNotifyBuilder.create()
        NotifyConstants.typeInstall -> extra?.let { InstallNotifyBuilder.create(it) }
        NotifyConstants.typeUninstall -> UninstallNotification.buildUninstallContent()
        NotifyConstants.typeNews -> NewsPushBuilder.buildNewsPush()
        NotifyConstants.typeProcess -> TaskPushBuilder.buildTaskPush()
        NotifyConstants.typeWeather -> WeatherNotifier.createWeatherPush(force)
        NotifyConstants.typeDailyReport -> DailyReportNotification.buildDailyReportContent()
        NotifyConstants.typeBoostHome -> RamPushBuilder.buildRamPush()
        NotifyConstants.typeLucky -> FortuneNotifyBuilder.create()
        else -> null
    }

    /** Each type's interval, from the push time its builder stores and the last use of its tool. */
    private fun isDue(type: Int): Boolean {
        val now = System.currentTimeMillis()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        fun since(key: String) = now - KvStore.getLong(key, 0L)
        return when (type) {
            NotifyConstants.typeCleanHome ->
                since("LAST_CLEAN_PUSH") > PUSH_GAP && since("LAST_CLEAN_TIME") > PUSH_GAP
            NotifyConstants.typeBoostHome ->
                since("LAST_RAM_PUSH") > PUSH_GAP && since("LAST_CLEAN_RAM_TIME") > PUSH_GAP
            NotifyConstants.typeProcess ->
                since("LAST_TASK_PUSH") > PUSH_GAP && since("LAST_TASK_TIME") > PUSH_GAP
            NotifyConstants.typeLucky -> {
                val last = Calendar.getInstance().apply { timeInMillis = KvStore.getLong("LAST_FORTUNE_PUSH", 0L) }
                last.get(Calendar.DAY_OF_MONTH) != today || since("LAST_FORTUNE_PUSH") > TimeUnit.DAYS.toMillis(1)
            }
            NotifyConstants.typeDailyReport ->
                KvStore.getInt(DailyReportNotification.lastUsageNotifyDateKey, 0) != today &&
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= DAILY_REPORT_HOUR
            // The weather and news builders keep their own once-a-day and pool rules.
            else -> true
        }
    }

    private fun post(type: Int, content: NotifyContent): Boolean {
        val context = AppContext.getApplication()
        // Creating the companion makes the "union" channel.
        NotifyContent.channelCreated = true
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        val cleanUp = PendingIntent.getBroadcast(
            context, content.notifyId,
            Intent(context, NotifyCleanReceiver::class.java)
                .setAction(content.extraText)
                .putExtra("KEY_NOTIFY_ID", content.notifyId),
            flags
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_noti_small)
            .setContentTitle(content.contentText)
            .setTicker(content.contentText)
            .setContentIntent(NotifyConstants.buildPendingIntent(type, 0, content.notifyId))
            .setDeleteIntent(cleanUp)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_REMINDER)
        content.smallView?.let { builder.setCustomContentView(it) }
        content.bigView?.let { builder.setCustomBigContentView(it) }
        content.headsUpView?.let { builder.setCustomHeadsUpContentView(it) }
        if (content.smallView != null) builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        return try {
            NotificationManagerCompat.from(context).notify(content.notifyId, builder.build())
            lastPostTime = System.currentTimeMillis()
            true
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS was taken away between the check and the post.
            false
        }
    }

    companion object {
        const val CHANNEL_ID = "union"
        private val PUSH_GAP = TimeUnit.HOURS.toMillis(2)
        private const val DAILY_REPORT_HOUR = 19

        /** When this process last posted a reminder. */
        @Volatile
        var lastPostTime = 0L
            private set

        /**
         * After the toolbar notification was rebuilt: the home-screen widget shows the same
         * figures, so it is updated too.
         */
        @JvmStatic
        fun refresh() = analytics.AnalyticsHelper.afterNotificationUpdate()
    }
}
