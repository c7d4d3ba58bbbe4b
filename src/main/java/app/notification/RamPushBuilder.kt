/*
 * Builds a memory-status notification. buildRamPush derives a free-memory percentage, creates
 * three RemoteViews from two layouts, and adjusts their cover visibility and button padding by
 * Android version and legacy style. Each layout is then filled through fillRamProgress with the
 * same percentage, title and boost click intent. The result is wrapped in NotifyContent, the push
 * time is stored under LAST_RAM_PUSH, and show events are reported.
 */
package app.notification

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import analytics.Analytics
import app.analytics.AnalyticsEvents
import app.config.KvStore
import app.config.ScreenUtils
import app.device.DeviceCheck
import app.notify.service.NotificationHelper
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.setting.AppConfig
import app.util.ArrayUtils
import app.work.constraints2.AppContext
import com.ai.king.browser.R

object RamPushBuilder {

    /**
     * Horizontal button padding in pixels, used only on pre-Android 12 or legacy-style devices.
     */
    val contentPadding = ScreenUtils.dpToPx(12)

    /**
     * Puts the percentage into the formatted title and bolds it, sets the progress bar, cover
     * image and button text, and attaches a click intent opening the boost screen type.
     */
    fun fillRamProgress(context: Context, id: Int, progress: Int, bigPic: RemoteViews) {
        bigPic.apply {
            if (AppConfig.ramNewDesign()) {
                AppConfig.getInstance(context).applyTitleStyle(bigPic, R.id.notify_title_tv)
            }

            val percent = "$progress%"
            val title = context.getString(R.string.notify_ram_push_title, percent)
            val spannableString = SpannableString(title)
            val startIndex = spannableString.indexOf(percent)
            // If the formatted title lacks the percent text, indexOf returns -1 and no bold span
            // is added; for progress 37 the span covers the three characters of "37%".
            if (startIndex != -1) {
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + percent.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            setTextViewText(R.id.notify_title_tv, spannableString)
            // The bar maximum is 100, and progress is passed through unchanged, with no clamping.
            setProgressBar(R.id.notify_ram_progress, 100, progress, false)
            setImageViewResource(R.id.notify_news_cover, R.drawable.ic_notify_ram_cover)
            val action = context.getString(R.string.notify_ram_push_btn)
            setTextViewText(R.id.notify_btn_tv, action)
            val requestCode = id
            // Every layout built with the same id gets the same request code pair: id and
            // requestCodeOffset plus id.
            setOnClickPendingIntent(
                R.id.notify_btn,
                NotifyConstants.buildPendingIntentDefault(
                    NotifyConstants.typeBoostHome,
                    0,
                    requestCode,
                    NotifyConstants.requestCodeOffset + requestCode,
                    16
                )
            )
        }
    }

    suspend fun buildRamPush(): NotifyContent {
        NotificationHelper.showNotificationFrom("RamNotifyBuilder-create", true)

        val appMemMB = ArrayUtils.usedMemory(AppContext.getApplication())
        val totalRamMB = ArrayUtils.totalMemory()
        // progress is the free share times 100, truncated toward zero; for example, a used/total
        // ratio of 0.25 leaves 0.75 free and gives progress 75.
        val appUsePercent = appMemMB / totalRamMB
        val freePercent = 1.0f - appUsePercent
        val progress = (freePercent * 100).toInt()

        val context = AppContext.getContext()
        val requestCode = NotifyConstants.typeAlertF

        val smallPush = RemoteViews(context.packageName, R.layout.layout_news_push_small)
        val middlePush = RemoteViews(context.packageName, R.layout.layout_news_push_small_4c)
        // The big layout uses the same resource as the small one; it differs only by the small
        // icon and the 16dip title set below.
        val bigPush = RemoteViews(context.packageName, R.layout.layout_news_push_small)

        // On Android 13 and later with the non-legacy style, the cover is hidden in the small and
        // medium layouts but kept visible in the big one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !DeviceCheck.isLegacyStyle()) {
            smallPush.setViewVisibility(R.id.notify_news_cover, View.GONE)
            middlePush.setViewVisibility(R.id.notify_news_cover, View.GONE)
            bigPush.setViewVisibility(R.id.notify_news_cover, View.VISIBLE)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || DeviceCheck.isLegacyStyle()) {
            smallPush.setViewPadding(R.id.notify_btn, contentPadding, 0, contentPadding, 0)
            middlePush.setViewPadding(R.id.notify_btn, contentPadding, 0, contentPadding, 0)
            bigPush.setViewPadding(R.id.notify_btn, contentPadding, 0, contentPadding, 0)
        }

        bigPush.setImageViewResource(R.id.notify_small_icon, R.drawable.ic_notify_small_m)
        bigPush.setTextViewTextSize(R.id.notify_title_tv, TypedValue.COMPLEX_UNIT_DIP, 16f)

        val fillContext = AppContext.getContext()
        fillRamProgress(fillContext, requestCode, progress, middlePush)
        fillRamProgress(fillContext, requestCode, progress, smallPush)
        fillRamProgress(fillContext, requestCode, progress, bigPush)

        // Same formatted title as in the views, but as plain text without the bold span.
        val title = context.getString(R.string.notify_ram_push_title, "$progress%")

        // Passes the layouts in the order big, small, then middle.
        val content = NotifyContent(
            requestCode,
            title,
            bigPush,
            smallPush,
            middlePush
        )

        KvStore.put(System.currentTimeMillis(), "LAST_RAM_PUSH")

        Analytics.reportEventWithArg("Kib_push_show", "boosthome")
        AnalyticsEvents.reportSecondId(Analytics.helper, "boosthome")

        return content
    }


}
