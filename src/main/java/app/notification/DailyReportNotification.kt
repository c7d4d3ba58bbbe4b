/*
 * Builds the daily storage report notification as three RemoteViews layouts (normal, classic and
 * big) wrapped in a NotifyContent. buildDailyReportContent first refreshes per-day state held in
 * this object: up to seven randomly picked apps with cached icons, the four storage shares from
 * computeStorageUsage, and a ring chart drawn into progressBitmap. The refresh runs on the first
 * call and whenever the day of month differs from lastDay. Other calls reuse the cached list,
 * shares and bitmap. The views are then filled from that state and given click intents, the day is
 * saved to PrefsStore, and show events are reported.
 */
package app.notification

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.RemoteViews
import analytics.Analytics
import ads.AdManager
import app.analytics.AnalyticsEvents
import app.apkcache.AppInfo
import app.browser.tasks.MediaCacheScanner
import app.config.MediaUtils
import app.config.PrefsStore
import app.config.ScreenUtils
import app.device.DeviceCheck
import app.garbage.scan.InterstitialState
import app.graphics.AnalyticsHelper
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.sort.DeeplinkState
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import com.ai.king.browser.R
import com.ai.king.browser.ui.base.widget.MultiCircleProgress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

object DailyReportNotification {
    /**
     * Apps shown in the seven icon slots of the big view. It is null until the first build, then
     * replaced on each refresh with a list of at most seven entries.
     */
    var appList: ArrayList<AppInfo>? = null
    /**
     * Four storage shares in the order remainder, video, photo, download, as computeStorageUsage
     * adds them. The big view reads them by index.
     */
    var usagePercents: ArrayList<Float>? = null
    /**
     * Day of month of the last refresh. Only this field is compared, not the month or year, and it
     * is written to PrefsStore at the end of each build.
     */
    var lastDay: Int = 0
    val padding = ScreenUtils.dpToPx(12)
    /**
     * The chart view is kept for the life of this object, so it is created and styled once. Here
     * it is only drawn onto a bitmap.
     */
    var progressView: MultiCircleProgress? = null

    /**
     * Latest chart image, shared by the big and normal views. Each refresh replaces it with a
     * newly drawn bitmap.
     */
    var progressBitmap: Bitmap? = null
    val lastUsageNotifyDateKey = "LAST_USAGE_NOTIFY_DATE"
    val iconSize = ScreenUtils.dpToPx(30)
    /**
     * Icons keyed by package name. An entry is overwritten when its app is picked again and is not
     * removed here. Apps without an entry get the ic_recommend placeholder.
     */
    val iconCache = HashMap<String?, Bitmap?>()
    /**
     * Date pattern shared by every report_date field and the NotifyContent text. It uses the
     * default locale.
     */
    val dateFormat = SimpleDateFormat("yyyy/MM/dd")

    @SuppressLint("ResourceType")
    suspend fun buildDailyReportContent(): NotifyContent {
        val appContext = AppContext.currentContext()
        // Refresh when nothing is cached yet or the day of month has changed. For example, lastDay
        // 4 on the 5th triggers a refresh, while a second call on the 5th reuses the cached data.
        if (appList == null || lastDay != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            lastDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            val packageManager = AppContext.appContext().packageManager
            // The app list comes from a shared cache entry. If the key is absent, appList ends up
            // empty and every icon slot is hidden later.
            val systemApps = InterstitialState.getCache().getOrDefault("NO_SYSTEM_APP_KEY", null) as ArrayList<AppInfo>?
            val appSize: ArrayList<AppInfo> = ArrayList()
            var i = 0
            if (systemApps != null) {
                // Copying into a HashSet drops duplicate entries, and removing each pick means no
                // app is chosen twice. The loop stops after seven picks or when the set is empty.
                val sortedSet = HashSet(systemApps!!)
                while (sortedSet.size > 0 && i < 7) {
                    val min = sortedSet.random()
                    sortedSet.remove(min)
                    appSize.add(min)
                    // If an icon fails to load, no cache entry is made. The app still takes a slot
                    // and shows the placeholder drawable.
                    try {
                        val drawable = min.itemInfo?.loadIcon(packageManager)
                        val icon = MediaUtils.drawableToBitmap(drawable, iconSize)
                        if (icon != null) iconCache.put(min.packageName, icon)
                    } catch (ignore: Exception) {
                    }
                    i++
                }
            }
            appList = appSize
            // Shares are recomputed only on a refresh, so the percentages and chart stay fixed
            // within a day.
            usagePercents = computeStorageUsage()
            // The chart view is created only on the first build. Each day refresh redraws the
            // bitmap from the recomputed usagePercents.
            if (progressView == null) {
                progressView = MultiCircleProgress(appContext)
                val size = ScreenUtils.dpToPx(80)
                progressView!!.setSize(size, size)
                // 颜色资源以字符串形式读取，得到 "#AARRGGBB"
                val string = arrayListOf(appContext.getString(R.color.image_photo_text), appContext.getString(R.color.downloads), appContext.getString(R.color.scan_card_audio), appContext.getString(R.color.video))
                // The two theme-dependent colors are chosen only when the view is first created. A
                // later theme switch does not restyle the cached view.
                progressView!!.setColors(string, if (DeeplinkState.isDarkTheme()) "#19181D" else "#FAFAFA", if (DeeplinkState.isDarkTheme()) "#2e2d32" else "#e6e8ed", ScreenUtils.dpToPx(10))
            }
            val size = ScreenUtils.dpToPx(80)
            // Today's shares are fed to the chart before drawing, so the new bitmap shows them.
            if (usagePercents != null) progressView!!.setData(usagePercents!!, false, 1000)
            // A new 80dp by 80dp bitmap is made on every refresh and the chart is drawn onto it.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            if (bitmap != null) {
                progressBitmap = bitmap
                val canvas = Canvas(bitmap)
                progressView!!.drawTo(canvas)
            }
        }

        val appContext2 = AppContext.currentContext()

        // 从资源文件加载RemoteViews布局
        val normalView = RemoteViews(appContext2.packageName, R.layout.notification_usage)
        val classicView = RemoteViews(appContext2.packageName, R.layout.notification_usage_classic)
        val bigView = RemoteViews(appContext2.packageName, R.layout.notification_usage_big)
        val id = NotifyConstants.typeAlertB
        // On Android 13 (API 33) and above, the small icon in the classic and big views follows
        // DeviceCheck.isAllowed(), and the normal view hides usage_percent. Below that, the
        // classic small icon and usage_percent are shown, and the big view keeps its layout
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!DeviceCheck.isAllowed()) {
                classicView.setViewVisibility(R.id.small_icon, View.GONE)
                bigView.setViewVisibility(R.id.small_icon, View.GONE)
            } else {
                classicView.setViewVisibility(R.id.small_icon, View.VISIBLE)
                bigView.setViewVisibility(R.id.small_icon, View.VISIBLE)
            }
            normalView.setViewVisibility(R.id.usage_percent, View.GONE)
        } else {
            classicView.setViewVisibility(R.id.small_icon, View.VISIBLE)
            normalView.setViewVisibility(R.id.usage_percent, View.VISIBLE)
        }
        // Below Android 12 (API 31), or when DeviceCheck allows it, the button rows of the normal
        // and classic views get 12dp side padding. Otherwise only the big view's row is set to
        // zero padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || DeviceCheck.isAllowed()) {
            normalView.setViewPadding(R.id.btns, padding, 0, padding, 0)
            classicView.setViewPadding(R.id.btns, padding, 0, padding, 0)
        } else {
            bigView.setViewPadding(R.id.btns, 0, 0, 0, 0)
        }
        // Summing all four shares gives roughly the used fraction, because the first share is what
        // remains after free space. Example: free 0.5, photo 0.25, video 0.125 and download 0.0625
        // leave a remainder of 0.0625. Truncation makes the shares 0.06, 0.12, 0.25 and 0.06, so
        // the total shown is 49, not 50.
        var percent = 0f
        if (usagePercents != null) {
            for (p in usagePercents!!) {
                percent += p.toFloat()
            }
        }
        val roundedPercent = (percent * 100).roundToInt()
        if (ActivityNavigator.isFeatureEnabled()) {
            val config = ActivityNavigator.appConfig(appContext2)
            config.applyTextTheme(bigView, R.id.title)
            config.applyIconTheme(bigView, R.id.media)
            config.applyIconTheme(bigView, R.id.photo)
            config.applyIconTheme(bigView, R.id.download)
            config.applyIconTheme(bigView, R.id.video)
            config.applyIconTheme(bigView, R.id.media_percent)
            config.applyIconTheme(bigView, R.id.photo_percent)
            config.applyIconTheme(bigView, R.id.download_percent)
            config.applyIconTheme(bigView, R.id.video_percent)
            config.applyIconTheme(bigView, R.id.clean_txt)
            config.applyTextTheme(bigView, R.id.clean_btn)
            config.applyTextTheme(bigView, R.id.report_date)
        }
        bigView.setImageViewBitmap(R.id.icon, progressBitmap)
        if (usagePercents != null) {
            // Needs four entries, which computeStorageUsage always returns. The *100 is rounded,
            // as the float shares can fall just below a whole percent.
            bigView.setTextViewText(R.id.media_percent, "" + (usagePercents!![0] * 100).roundToInt() + "%")
            // Index 0, the remainder share, is labelled media. Indexes 1, 2 and 3 go to video,
            // photo and download.
            bigView.setTextViewText(R.id.photo_percent, "" + (usagePercents!![2] * 100).roundToInt() + "%")
            bigView.setTextViewText(R.id.download_percent, "" + (usagePercents!![3] * 100).roundToInt() + "%")
            bigView.setTextViewText(R.id.video_percent, "" + (usagePercents!![1] * 100).roundToInt() + "%")
        }
        // The overall percentage is drawn into a bitmap with the bundled number font, at 32dp here
        // and at 20dp in the normal view.
        bigView.setImageViewBitmap(R.id.loaded, AnalyticsHelper.renderTextBitmap(roundedPercent.toString(), appContext2.getColor(R.color.news_title_dark), ScreenUtils.dpToPx(32), AdManager.loadBitmap(R.font.number_font, appContext2), true))
        bigView.setTextViewText(R.id.report_date, appContext2.getString(R.string.per_day_report_style2, dateFormat.format(Date(System.currentTimeMillis()))))
        bigView.setTextViewText(R.id.clean_txt, appContext2.getString(R.string.no_big_file))

        // Seven slots match the cap of seven picked apps, so i never passes the last slot.
        val topIds = arrayListOf(R.id.top_1, R.id.top_3, R.id.top_5, R.id.top_7, R.id.top_9, R.id.top_11, R.id.top_13)
        val apps = appList
        if (apps != null) {
            var i = 0
            for (app in apps) {
                val icon = iconCache[app.packageName]
                if (icon == null) bigView.setImageViewResource(topIds[i], R.drawable.ic_recommend)
                else bigView.setImageViewBitmap(topIds[i], icon)
                i++
            }
            // With fewer than seven apps, the unused slots become INVISIBLE and keep their space
            // in the row. clean_txt is hidden only when there are no apps. With exactly seven
            // apps, clean_txt keeps the layout's visibility.
            if (i < 7) {
                if (i == 0) {
                    bigView.setViewVisibility(R.id.clean_txt, View.GONE)
                } else bigView.setViewVisibility(R.id.clean_txt, View.VISIBLE)
                while (i < 7) {
                    bigView.setViewVisibility(topIds[i], View.INVISIBLE)
                    i++
                }
            }
        }
        bigView.setTextViewText(R.id.media, appContext2.getString(R.string.storage_image_photo_key))
        bigView.setTextViewText(R.id.photo, appContext2.getString(R.string.storage_image_photo_tip))
        bigView.setTextViewText(R.id.download, appContext2.getString(R.string.storage_downloads_tip))
        bigView.setTextViewText(R.id.video, appContext2.getString(R.string.storage_video_tip))
        bigView.setTextViewText(R.id.btn_clean, appContext2.getString(R.string.kib_notification_alert_uninstall_by_clean))
        val typeBigClean = NotifyConstants.typeDailyReport
        // The big, classic and normal views all get pending intents built from the same type, id
        // and request code, which is typeAlertB plus delayShort.
        val requestCode = NotifyConstants.delayShort + id
        bigView.setOnClickPendingIntent(R.id.btns, NotifyConstants.buildPendingIntentDefault(typeBigClean, 0, id, requestCode, 16))
        if (ActivityNavigator.isFeatureEnabled()) {
            val config = ActivityNavigator.appConfig(appContext2)
            config.applyTextTheme(classicView, R.id.report_date)
            config.applyIconTheme(classicView, R.id.title)
        }
        classicView.setTextViewText(R.id.report_date, appContext2.getString(R.string.per_day_report_style2, dateFormat.format(Date(System.currentTimeMillis()))))
        classicView.setTextViewText(R.id.title, appContext2.getString(R.string.storage_clean_report_title_simple_style))
        classicView.setTextViewText(R.id.btn_clean, appContext2.getString(R.string.kib_notification_alert_uninstall_by_clean))
        classicView.setOnClickPendingIntent(R.id.btns, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeDailyReport, 0, id, id + NotifyConstants.delayShort, 16))
        if (ActivityNavigator.isFeatureEnabled()) {
            val config = ActivityNavigator.appConfig(appContext2)
            config.applyTextTheme(normalView, R.id.report_date)
            config.applyIconTheme(normalView, R.id.title)
        }
        normalView.setImageViewBitmap(R.id.loaded, AnalyticsHelper.renderTextBitmap(roundedPercent.toString(), appContext2.getColor(R.color.news_title_dark), ScreenUtils.dpToPx(20), AdManager.loadBitmap(R.font.number_font, appContext2), true))
        normalView.setImageViewBitmap(R.id.icon, progressBitmap)
        normalView.setTextViewText(R.id.report_date, appContext2.getString(R.string.per_day_report_style2, dateFormat.format(Date(System.currentTimeMillis()))))
        normalView.setTextViewText(R.id.title, appContext2.getString(R.string.storage_clean_report_title_simple_style))
        normalView.setTextViewText(R.id.btn_clean, appContext2.getString(R.string.kib_notification_alert_uninstall_by_clean))
        normalView.setOnClickPendingIntent(R.id.btns, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeDailyReport, 0, id, id + NotifyConstants.delayShort, 16))
        // 创建 NotifyContent 实例
        val content = NotifyContent(id, appContext2.getString(R.string.per_day_report_style2, dateFormat.format(Date(System.currentTimeMillis()))), bigView, normalView, classicView, "usage")
        // Saves the day of month, a number from 1 to 31, under LAST_USAGE_NOTIFY_DATE.
        PrefsStore.put(lastDay, lastUsageNotifyDateKey)
        // Show events are reported when the content is built, whether or not the caller posts it.
        Analytics.reportEventWithArg("Kib_push_show", "dailyreport")
        AnalyticsEvents.reportSecondId(Analytics.helper, "dailyreport")
        return content
    }
    /**
     * 获取存储使用情况
     *
     * @return 存储使用情况列表
     */
    private suspend fun computeStorageUsage(): ArrayList<Float> {
        // Shares are fractions of the total bytes that StatFs reports for the external storage
        // volume.
        val root = Environment.getExternalStorageDirectory()
        val statFs = StatFs(root.path)
        val total = statFs.totalBytes
        val free = statFs.availableBytes
        // The result is read at indexes 0, 1 and 2 as the photo, video and download sizes.
        val used = MediaCacheScanner.getCategorySizes()
        var photoPercent = used[0].toFloat() / total.toFloat()
        // Each share is raised to at least 0.01, so a near-empty category still shows one percent.
        if (photoPercent < 0.01f) photoPercent = 0.01f
        var videoPercent = used[1].toFloat() / total.toFloat()
        if (videoPercent < 0.01f) videoPercent = 0.01f
        var donwloadPercent = used[2].toFloat() / total.toFloat()
        if (donwloadPercent < 0.01f) donwloadPercent = 0.01f
        var freePercent = free.toFloat() / total.toFloat()
        if (freePercent < 0.01f) freePercent = 0.01f
        // The variable is reused for the remainder, meaning everything not free, photo, video or
        // download. Because of the 0.01 floors, the remainder can come out slightly below the true
        // rest.
        freePercent = 1 - freePercent - photoPercent - videoPercent - donwloadPercent
        val usageData = ArrayList<Float>()
        // Each value is truncated to two decimals, not rounded, so 0.437 becomes 0.43.
        usageData.add((freePercent * 100).toInt() / 100f)
        usageData.add((videoPercent * 100).toInt() / 100f)
        usageData.add((photoPercent * 100).toInt() / 100f)
        usageData.add((donwloadPercent * 100).toInt() / 100f)
        return usageData
    }
}
