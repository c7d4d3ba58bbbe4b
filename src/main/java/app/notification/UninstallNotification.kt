/*
 * Builds the uninstall reminder notification as normal, classic and big RemoteViews in a
 * NotifyContent. buildUninstallContent first sets per-layout icon visibility and button padding by
 * Android version and DeviceCheck. It then runs fillNotificationViews on each view with a variant
 * number, which adds the shared bold title, summary, icon, button text and click intent. Only
 * variant 2, used for the classic view, also gets a time stamp.
 */
package app.notification

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import analytics.Analytics
import app.analytics.AnalyticsEvents
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.config.ScreenUtils
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import app.device.DeviceCheck
import app.widget.RemoteViewsUtil
import com.ai.king.browser.R
import java.util.Date

object UninstallNotification {
    /**
     * Side padding of 12dp for the button rows.
     */
    val padding = ScreenUtils.dpToPx(12)

    /**
     * types serves as the id passed to the pending intent and, plus delayShort, as its request
     * code. variant only decides whether the time is added.
     */
    private fun fillNotificationViews(types: Int,variant: Int,context: Context,remoteViews: RemoteViews) {
        if (ActivityNavigator.isFeatureEnabled()) {
            val config = ActivityNavigator.appConfig(context)
            config.applyTextTheme(remoteViews, R.id.title)
            config.applyIconTheme(remoteViews, R.id.summary)
        }
        // 设置通知标题的颜色
        remoteViews.setTextColor(R.id.title, context.getColor(R.color.news_title_light))

        // 创建 SpannableString
        val spannableString = android.text.SpannableString(context.getString(R.string.kib_notification_alert_uninstall_title))

        // 应用加粗样式
        spannableString.setSpan(
            android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
            0,
            spannableString.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置 SpannableString 到 remoteViews
        remoteViews.setTextViewText(R.id.title, spannableString)
        remoteViews.setTextViewText(R.id.summary, context.getString(R.string.kib_notification_alert_uninstall_sum))
        remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_app_remove)
        remoteViews.setTextViewText(R.id.btn_clean, context.getString(R.string.kib_notification_alert_uninstall_by_clean))
        // Every variant gets a pending intent built from the same arguments, with type
        // typeUninstall.
        remoteViews.setOnClickPendingIntent(R.id.btns,NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeUninstall,0,types,types + NotifyConstants.delayShort,16))


        if (variant == 2) {
            // Shows the current time after a middle dot, formatted with
            // NotifyConstants.timeFormat.
            remoteViews.setTextViewText(R.id.time, "·" + NotifyConstants.timeFormat.format(Date()))
        }
    }

    suspend fun buildUninstallContent(): NotifyContent {
        val appContext = AppContext.currentContext()
        val normalView = RemoteViews(appContext.packageName, R.layout.notification_alert)
        val classicView = RemoteViews(appContext.packageName, R.layout.notification_alert_classic)
        val bigView = RemoteViews(appContext.packageName, R.layout.notification_alert_big)
        val id = NotifyConstants.typeAlertB
        // On Android 13 and above, when DeviceCheck does not allow it, the icon is hidden in the
        // normal and big views. The classic view keeps its icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!DeviceCheck.isAllowed()) {
                normalView.setViewVisibility(R.id.icon, View.GONE)
                bigView.setViewVisibility(R.id.icon, View.GONE)
            }
        }
        // Below Android 12, or when allowed, the normal and big button rows get 12dp side padding.
        // Otherwise the classic view drops its header time and separator, and its button row
        // padding is cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || DeviceCheck.isAllowed()) {
            normalView.setViewPadding(R.id.btns, padding, 0, padding, 0)
            bigView.setViewPadding(R.id.btns, padding, 0, padding, 0)
        } else {
            classicView.setViewVisibility(R.id.header_time, View.GONE)
            RemoteViewsUtil.hideSeparator(classicView)
            classicView.setViewPadding(R.id.btns, 0, 0, 0, 0)
        }
        classicView.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 16f)
        classicView.setImageViewResource(R.id.small_icon, R.drawable.ic_status_assistive)
        val viewContext = AppContext.currentContext()
        // Variants 0 and 1 fill the same content into different views. Variant 2 adds the time to
        // the classic view.
        fillNotificationViews(id, 0, viewContext, bigView)
        fillNotificationViews(id, 1, viewContext, normalView)
        fillNotificationViews(id, 2, viewContext, classicView)


        val content = NotifyContent(id, appContext.getString(R.string.kib_notify_chennel_id), classicView, normalView, bigView)
        // Show events are reported when the content is built, with the argument uninstall.
        Analytics.reportEventWithArg("Kib_push_show", "uninstall")
        AnalyticsEvents.reportSecondId(Analytics.helper, "uninstall")
        return content
    }
}
