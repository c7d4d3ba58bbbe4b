/*
 * Builds a notification that prompts a process boost. buildTaskPush counts installed apps that are
 * not this app and have neither the system nor the stopped flag, then picks a random title
 * resource. The count-bearing title is eligible only when that count is positive. It prepares
 * three layouts with visibility, padding and text size set by Android version and legacy style.
 * fillTaskRow writes the title, cover, button text and click intent into each layout, plus a
 * timestamp on the big one. The NotifyContent is returned after LAST_TASK_PUSH is stored and show
 * events are reported.
 */
package app.notification

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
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
import app.remote.RemoteViewsUtil
import app.setting.AppConfig
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import java.util.Date

object TaskPushBuilder {

    /**
     * Horizontal button padding in pixels for the small and medium layouts on pre-Android 12 or
     * legacy-style devices.
     */
    val contentPadding = ScreenUtils.dpToPx(12)

    /**
     * Hides the bottom content and recycler views in every layout, writes the chosen title, and
     * sets the cover, button text and click intent; only style 2 also gets a time label.
     */
    fun fillTaskRow(
        context: Context,
        id: Int,
        pkgName: String,
        titleRes: Int,
        style: Int,
        bigPic: RemoteViews
    ) {
        bigPic.apply {
            if (AppConfig.ramNewDesign()) {
                AppConfig.getInstance(context).applyTitleStyle(bigPic, R.id.notify_title_tv)
            }

            bigPic.setViewVisibility(R.id.notify_content_bottom, View.GONE)
            bigPic.setViewVisibility(R.id.notify_task_recycler, View.GONE)

            // Only title_2 takes pkgName, which holds the app count as text, for example "12";
            // other titles are shown plain.
            if (titleRes != R.string.notify_task_push_title_2) {
                val title = context.getString(titleRes)
                val spannableString = SpannableString(title)
                bigPic.setTextViewText(
                    R.id.notify_title_tv,
                    spannableString
                )
            } else {
                val spannableString =
                    SpannableString(context.getString(R.string.notify_task_push_title_2, pkgName))
                // The color span covers the first occurrence of the count text in the formatted
                // title; if it is absent, no span is added.
                val startIndex = spannableString.indexOf(pkgName)
                if (startIndex != -1) {
                    spannableString.setSpan(
                        ForegroundColorSpan(context.getColor(R.color.theme_system_new)),
                        startIndex,
                        startIndex + pkgName.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                bigPic.setTextViewText(
                    R.id.notify_title_tv,
                    spannableString
                )
            }

            bigPic.setImageViewResource(R.id.notify_news_cover, R.drawable.ic_notify_ram_cover)
            bigPic.setTextViewText(
                R.id.notify_btn_tv,
                context.getString(R.string.notify_ram_push_btn)
            )

            // Every layout gets the same request code pair: id and requestCodeOffset plus id.
            bigPic.setOnClickPendingIntent(
                R.id.notify_btn,
                NotifyConstants.buildPendingIntentDefault(
                    NotifyConstants.typeProcess,
                    0,
                    id,
                    NotifyConstants.requestCodeOffset + id,
                    16
                )
            )

            // Style 2 is the big layout in buildTaskPush; it shows "·" followed by the current
            // time formatted with NotifyConstants.timeFormat.
            if (style == 2) {
                bigPic.setTextViewText(
                    R.id.notify_time_tv,
                    "·${
                        NotifyConstants.timeFormat.format(
                            Date()
                        )
                    }"
                )
            }
        }
    }

    suspend fun buildTaskPush(): NotifyContent {
        NotificationHelper.showNotificationFrom("TaskNotifyBuilder-create", true)

        val appContext = AppContext.getApplication()
        // Stays empty when the package query throws or no app qualifies; an empty value excludes
        // title_2 below.
        var pkgName = ""
        try {
            //获取手机中已安装的应用包名的集合
            val pcakageManager = appContext.packageManager
            var installedCount = 0
            val currentPkgName = appContext.packageName
            // On Android 11 and later, this list includes only packages visible to this app under
            // package-visibility rules.
            val appInfoList = pcakageManager.getInstalledPackages(0)

            // count the other installed apps that are neither system apps nor stopped
            for (packageBean in appInfoList) {
                // A package whose applicationInfo is null throws at the !! operator; the inner
                // catch skips that package, and the loop continues.
                try {
                    if (packageBean.packageName != currentPkgName &&
                        (packageBean.applicationInfo!!.flags and
                                (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_STOPPED)) == 0
                    ) {
                        installedCount++
                    }
                } catch (e: Exception) {
                }
            }

            if (installedCount > 0) {
                pkgName = installedCount.toString()
            }
        } catch (t: Throwable) {
        }

        // title_2 needs the count as its format argument, so it is eligible only with a non-empty
        // pkgName. Then each of four titles has a 1-in-4 chance; otherwise each of three has a
        // 1-in-3 chance.
        val titleRes2 = if (pkgName.isEmpty()) {
            listOf(
                R.string.notify_task_push_title,
                R.string.notify_ram_push_title_2,
                R.string.notify_ram_push_title_3
            ).random()
        } else {
            listOf(
                R.string.notify_task_push_title,
                R.string.notify_task_push_title_2,
                R.string.notify_ram_push_title_2,
                R.string.notify_ram_push_title_3
            ).random()
        }

        val context = AppContext.getContext()
        val requestCode = NotifyConstants.typeAlertF

        val smallPush = RemoteViews(context.packageName, R.layout.layout_news_push_small_9)
        val middlePush = RemoteViews(context.packageName, R.layout.layout_news_push_small_4)
        val bigPush = RemoteViews(context.packageName, R.layout.layout_news_push_small_6)

        // On Android 13 and later with the non-legacy style, the cover is hidden in the small and
        // medium layouts; the big layout is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !DeviceCheck.isLegacyStyle()) {
            middlePush.setViewVisibility(R.id.notify_news_cover, View.GONE)
            smallPush.setViewVisibility(R.id.notify_news_cover, View.GONE)
        }

        // On Android 12 and later with the non-legacy style, only the big layout changes: its
        // large background is hidden, resetLayout is applied, and its button padding is cleared.
        // Otherwise only the small and medium layouts get side padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !DeviceCheck.isLegacyStyle()) {
            bigPush.setViewVisibility(R.id.notify_large_bg, View.GONE)
            RemoteViewsUtil.resetLayout(bigPush)
            bigPush.setViewPadding(R.id.notify_btn, 0, 0, 0, 0)
        } else {
            middlePush.setViewPadding(R.id.notify_btn, contentPadding, 0, contentPadding, 0)
            smallPush.setViewPadding(R.id.notify_btn, contentPadding, 0, contentPadding, 0)
        }
        bigPush.setImageViewResource(R.id.notify_small_icon, R.drawable.ic_notify_small_m)
        bigPush.setTextViewTextSize(R.id.notify_title_tv, TypedValue.COMPLEX_UNIT_DIP, 16f)
        smallPush.setTextViewTextSize(R.id.notify_title_tv, TypedValue.COMPLEX_UNIT_DIP, 16f)
        middlePush.setTextViewTextSize(R.id.notify_title_tv, TypedValue.COMPLEX_UNIT_DIP, 16f)
        // Content text is hidden only in the big layout.
        bigPush.setViewVisibility(R.id.notify_content_tv, View.GONE)

        val fillContext = AppContext.getContext()
        fillTaskRow(fillContext, requestCode, pkgName, titleRes2, 0, smallPush)
        fillTaskRow(fillContext, requestCode, pkgName, titleRes2, 1, middlePush)
        fillTaskRow(fillContext, requestCode, pkgName, titleRes2, 2, bigPush)

        // The NotifyContent title is the app name, not the randomly chosen row title.
        val title = context.getString(R.string.app_name)

        // Passes the layouts in the order big, middle, then small.
        val content = NotifyContent(
            requestCode,
            title,
            bigPush,
            middlePush,
            smallPush
        )

        KvStore.put(System.currentTimeMillis(), "LAST_TASK_PUSH")

        Analytics.reportEventWithArg("Kib_push_show", "boostunlock")
        AnalyticsEvents.reportSecondId(Analytics.helper,
            "boostunlock"
        )

        return content
    }

}
