/*
 * Handles broadcasts tied to posted notifications. It cancels the notification whose id comes in
 * KEY_NOTIFY_ID, then frees the bitmaps and lists the matching builder holds in static fields. The
 * action picks which state is freed: clean, weather, news or usage. Any other action only cancels.
 */
package com.ai.king.browser.notify.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.notification.CleanNotifyBuilder
import app.notification.DailyReportNotification
import app.notification.NewsPushBuilder
import app.notification.WeatherNotifier

class NotifyCleanReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        if (ctx == null) return
        if (intent == null) return
        val type = intent.action
        val notifyId = intent.getIntExtra("KEY_NOTIFY_ID", -1)
        // Ids of zero or below are not cancelled, including the -1 default used when the extra is
        // missing.
        if (notifyId > 0) {
            NotificationManagerCompat.from(ctx).cancel(notifyId)
        }
        if (type != null) {
            when (type) {
                "clean" -> {
                    // Each bitmap is recycled before its field is nulled, so its pixel memory is
                    // released now and not left for the garbage collector.
                    CleanNotifyBuilder.numberBitmap?.recycle()
                    CleanNotifyBuilder.unitBitmap?.recycle()
                    CleanNotifyBuilder.numberBitmap = null
                    CleanNotifyBuilder.unitBitmap = null
                }
                "weather" -> {
                    WeatherNotifier.weatherBitmap?.recycle()
                    WeatherNotifier.weatherBitmap = null
                }
                "news" -> {
                    // The shared list is kept and emptied in place after every bitmap in it is
                    // recycled.
                    val newsBitmaps = NewsPushBuilder.pushBitmaps
                    for (bitmap in newsBitmaps) {
                        bitmap.recycle()
                    }
                    newsBitmaps.clear()
                }
                "usage" -> {
                    DailyReportNotification.appList?.clear()
                    DailyReportNotification.usagePercents?.clear()
                    DailyReportNotification.appList = null
                    DailyReportNotification.usagePercents = null

                    val iterator = DailyReportNotification.iconCache!!.values.iterator()
                    while (iterator.hasNext()) {
                        // The safe call skips null values in the cache.
                        iterator.next()?.recycle()
                    }

                    DailyReportNotification.iconCache!!.clear()
                    DailyReportNotification.progressBitmap?.recycle()
                    DailyReportNotification.progressView = null
                }
            }
        }
    }
}
