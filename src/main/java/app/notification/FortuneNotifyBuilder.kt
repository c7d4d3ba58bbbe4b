/*
 * Builds the fortune push notification from fixed text, using the same three-view pattern as the
 * cleanup builder but with no size data. create first resets earlier fortune notification state,
 * then inflates the heads-up, expanded and collapsed views and applies the SDK and device-check
 * adjustments. It binds each view through bindFortuneView with type codes 0, 1 and 2, and returns
 * a NotifyContent with LAYOUT_TYPE_E. Finally it stores a LAST_FORTUNE_PUSH timestamp and reports
 * "lucky" show events.
 */
package app.notification

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.analytics.AnalyticsEvents
import app.config.KvStore
import app.config.ScreenUtils
import app.device.DeviceCheck
import app.notify.service.NotificationHelper
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.widget.compactLayout
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import analytics.Analytics
import com.ai.king.browser.R
import java.util.Date

object FortuneNotifyBuilder {
    suspend fun create(): NotifyContent {
        // The reset runs before any views are built, so the new notification replaces rather than
        // joins earlier fortune state.
        NotificationHelper.resetFortuneNotify("FortuneNotifyBuilder-create", true)
        AppContext.application()
        val layoutId = NotifyConstants.LAYOUT_TYPE_E
        val context = AppContext.get()

        val bigViews = RemoteViews(context.packageName, R.layout.clean_notify_big_normal)
        val smallViews = RemoteViews(context.packageName, R.layout.lucky_notify_big_small)
        val headsUp = RemoteViews(context.packageName, R.layout.clean_notify_heads_up)

        if (Build.VERSION.SDK_INT >= 33 && !DeviceCheck.isCompatible()) {
            bigViews.setViewVisibility(R.id.icon, View.GONE)
            headsUp.setViewVisibility(R.id.icon, View.GONE)
        }
        // As in the cleanup builder, the compact branch and the padding branch are exclusive.
        // Padding is applied only when compact is skipped.
        if (Build.VERSION.SDK_INT >= 31 && !DeviceCheck.isCompatible()) {
            smallViews.setViewVisibility(R.id.message_btn, View.GONE)
            smallViews.compactLayout()
            smallViews.setViewPadding(R.id.root, 0, 0, 0, 0)
        } else {
            bigViews.setViewPadding(R.id.root, padding, 0, padding, 0)
            headsUp.setViewPadding(R.id.root, padding, 0, padding, 0)
        }
        // The collapsed view uses a fixed 16dp title and hides its content line, because this
        // notification has only one line of text.
        smallViews.setImageViewResource(R.id.bg, R.drawable.clean_notify_big_bg)
        smallViews.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 16f)
        smallViews.setViewVisibility(R.id.content, View.GONE)

        // The layout type constant serves as the intent id for all three views, so they share one
        // click target.
        bindFortuneView(layoutId, 0, context, headsUp)
        bindFortuneView(layoutId, 1, context, bigViews)
        bindFortuneView(layoutId, 2, context, smallViews)

        val tickerText = context.getString(R.string.clean_dialog_content_default)

        return NotifyContent(
            layoutId, tickerText, smallViews, bigViews, headsUp
        ).also {
            KvStore.put(System.currentTimeMillis(), "LAST_FORTUNE_PUSH")
            Analytics.reportEventWithArg("Kib_push_show", "lucky")
            AnalyticsEvents.reportSecondId(Analytics.helper, "lucky")
        }
    }

    private fun bindFortuneView(
        id: Int,
        type: Int, // 0: headsUp 1:big 2:small
        appContext: Context,
        remoteViews: RemoteViews
    ) {
        if (ActivityNavigator.isEnabled()) {
            ActivityNavigator.forContext(appContext).apply {
                applyTheme(remoteViews, R.id.title)
            }
        }
        // There is no size to draw here, so both bitmap slots are removed and every layout shows
        // the same default title.
        remoteViews.setViewVisibility(R.id.textBmp, View.GONE)
        remoteViews.setViewVisibility(R.id.textUnitBmp, View.GONE)
        remoteViews.setTextViewText(
            R.id.title,
            appContext.getString(R.string.clean_dialog_content_default)
        )

        remoteViews.setImageViewResource(R.id.icon, R.drawable.clean_banner_fortune_telling)
        remoteViews.setTextViewText(R.id.btn, appContext.getString(R.string.hit_fortune_start))
        // A tap on the root opens ACTION_FORTUNE_HOME, using request codes derived from the layout
        // id.
        remoteViews.setOnClickPendingIntent(
            R.id.root,
            NotifyConstants.buildPendingIntent(
                NotifyConstants.ACTION_FORTUNE_HOME, 0, id, id + NotifyConstants.REQUEST_CODE_DELAY
            )
        )
        if (type == 2) {
            remoteViews.setTextViewText(R.id.time, "·" + NotifyConstants.timeFormat.format(Date()))
        }
    }

    /**
     * Although it is declared after the methods, this object property is initialised when the
     * object loads, so create can read it.
     */
    private val padding = ScreenUtils.dpToPx(12)
}
