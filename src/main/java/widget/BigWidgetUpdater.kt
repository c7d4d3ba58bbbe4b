/*
 * Suspend function object that works out the cleanup state and storage figures, then switches to
 * Dispatchers.Main to repaint the big app widget. invoke reads the last clean time, last task time
 * and last scan size from KvStore. When more than 12 hours have passed since the last clean, it
 * shows the scanned size in GB or, with no size stored, the share of storage in use, measured with
 * StatFs over external and data storage. updateWidget then sets the button labels and click
 * intents, draws a CircleProgress ring into a bitmap kept on the provider, pushes the RemoteViews
 * and sets provider.updating to 0.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.widget.RemoteViews
import app.config.KvStore
import app.config.ScreenUtils
import app.notify.service.NotificationHelper
import app.notify.service.NotifyConstants
import com.ai.king.browser.R
import com.ai.king.browser.ui.base.widget.CircleProgress
import com.ai.king.browser.provider.BigWidgetProvider
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BigWidgetUpdater(
    val views: RemoteViews,
    val manager: AppWidgetManager?,
    val context: Context,
    val appWidgetIds: IntArray?,
    val provider: BigWidgetProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lastCleanTime = KvStore.getLong("LAST_CLEAN_TIME", 0)
        // A missing LAST_CLEAN_TIME reads as 0, so clean is true until a time is stored; when
        // clean is false every text below stays empty.
        val clean: Boolean = System.currentTimeMillis() - lastCleanTime > TimeUnit.HOURS.toMillis(12)
        var partOne = ""
        var partTwo = ""
        var unit = ""
        var remainRatio = ""
        if (clean) {
            val remainSize = KvStore.getLong("SCAN_RESULT_SIZE", 0)
            // Bytes become GB; for example 1,610,612,736 bytes is 1.5, shown as "1.5G", and
            // anything under 0.1 shows as "0.1G". A size of zero or less gives an empty string.
            partOne = if (remainSize <= 0) ""
            else {
                val decimal = remainSize / (1024.0 * 1024 * 1024)
                try {
                    // Locale.ENGLISH keeps the decimal point a dot whatever the device locale is.
                    val df: NumberFormat = DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH))
                    partTwo = if (decimal < 0.1) df.format(0.1)
                    else df.format(decimal)
                    unit = "G"
                } catch (e: Throwable) { }
                // If formatting throws, partTwo and unit stay empty and partOne is "", which leads
                // to the storage fallback below.
                partTwo + unit
            }
            // Storage usage is measured only when there is no scan size to show.
            if (partOne.isEmpty()) {
                try {
                    // External storage is counted only while its state is "mounted"; otherwise it
                    // adds 0.
                    val externalTotalPath = if ("mounted" == Environment.getExternalStorageState()) {
                        Environment.getExternalStorageDirectory().absolutePath
                    } else {
                        ""
                    }
                    val externalTotal = if (TextUtils.isEmpty(externalTotalPath)) {
                        0L
                    } else {
                        val fs = StatFs(externalTotalPath)
                        val blockSize = fs.blockSizeLong
                        fs.blockCountLong * blockSize
                    }
                    val dataTotalPath = Environment.getDataDirectory().absolutePath
                    val dataTotal = if (TextUtils.isEmpty(dataTotalPath)) {
                        0L
                    } else {
                        val fs = StatFs(dataTotalPath)
                        val blockSize = fs.blockSizeLong
                        fs.blockCountLong * blockSize
                    }
                    val total = externalTotal + dataTotal
                    val externalRemainPath = if ("mounted" == Environment.getExternalStorageState()) {
                        Environment.getExternalStorageDirectory().absolutePath
                    } else {
                        ""
                    }
                    val externalRemain = if (TextUtils.isEmpty(externalRemainPath)) {
                        0L
                    } else {
                        val fs = StatFs(externalRemainPath)
                        val blockSize = fs.blockSizeLong
                        // Free space counts only the blocks available to the app, as block count
                        // times block size.
                        fs.availableBlocksLong * blockSize
                    }
                    val dataRemainPath = Environment.getDataDirectory().absolutePath
                    val dataRemain = if (TextUtils.isEmpty(dataRemainPath)) {
                        0L
                    } else {
                        val fs = StatFs(dataRemainPath)
                        val blockSize = fs.blockSizeLong
                        fs.availableBlocksLong * blockSize
                    }
                    val remain = externalRemain + dataRemain
                    // Share in use, rounded to two places HALF_UP; for example 64 GB total with 16
                    // GB free gives 0.75 and "75". A total of 0 makes divide throw, which is
                    // caught and leaves remainRatio empty.
                    val percent = BigDecimal(total - remain)
                        .divide(BigDecimal(total), 2, RoundingMode.HALF_UP)
                        .toDouble()
                    remainRatio = Math.round(percent * 100).toString()
                } catch (e: Throwable) { }
            }
        }
        val lastTaskTime = KvStore.getLong("LAST_TASK_TIME", 0)
        // The same 12-hour rule as clean, applied to LAST_TASK_TIME; it controls whether
        // widget_boost_due is shown.
        val hasDoTask = System.currentTimeMillis() - lastTaskTime > TimeUnit.HOURS.toMillis(12)
        NotificationHelper.showNotificationFrom("BigWidgetProvider", false)
        // RemoteViews are built and pushed on Dispatchers.Main, after the storage and KvStore
        // reads above are done.
        withContext(Dispatchers.Main) {
            updateWidget(
                views,
                manager,
                context,
                appWidgetIds,
                clean,
                partOne,
                remainRatio,
                partTwo,
                unit,
                hasDoTask,
                provider
            )
        }
    }

    private fun updateWidget(
        views: RemoteViews,
        manager: AppWidgetManager?,
        context: Context,
        appWidgetIds: IntArray?,
        clean: Boolean,
        partOne: String,
        remainRatio: String,
        partTwo: String,
        unit: String,
        hasDoTask: Boolean,
        provider: BigWidgetProvider
    ) {
        views.setTextViewText(R.id.tv_btn_1, context.getString(R.string.notify_tool_scan))
        views.setTextViewText(R.id.tv_btn_2, context.getString(R.string.notify_tool_clean))
        views.setTextViewText(R.id.tv_btn_3, context.getString(R.string.notify_tool_news))
        views.setTextViewText(R.id.tv_btn_4, context.getString(R.string.notify_tool_boost))
        // The ring shows the junk size of the last scan, or else the share of storage in use; red
        // while a clean is due.
        if (provider.progressView == null) {
            // The ring view, its 56dp square bitmap and a canvas on that bitmap are created once
            // and kept on the provider, so later updates draw into the same bitmap.
            val size = ScreenUtils.dpToPx(56)
            provider.progressView = CircleProgress(context).apply { updateGeometry(size, size) }
            provider.bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            provider.canvas = Canvas(provider.bitmap!!)
        }
        // The bitmap is cleared first so the previous ring does not show under the new one.
        provider.bitmap?.eraseColor(Color.TRANSPARENT)
        provider.progressView?.let {
            // The pair of style values is picked by clean, and provider.padding is passed along
            // with them.
            it.applyStyle(if (clean) 2131099789 else 2131099785, if (clean) 2131099790 else 2131099786, provider.padding)
            // A shown size fills the ring to 100; otherwise the usage percent is parsed, and an
            // empty or non-numeric string gives 0.
            it.setProgress(if (partOne.isNotEmpty()) 100 else remainRatio.toIntOrNull() ?: 0)
            it.drawProgress(provider.canvas)
        }
        views.setImageViewBitmap(R.id.widget_ring, provider.bitmap)
        // Shows the size text such as "1.5G", else the usage such as "75%", else nothing.
        views.setTextViewText(R.id.widget_ring_text, partOne.ifEmpty { if (remainRatio.isEmpty()) "" else "$remainRatio%" })
        views.setViewVisibility(R.id.tv_content_clean, if (clean) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widget_boost_due, if (hasDoTask) View.VISIBLE else View.GONE)
        // Each button opens the app on its screen, as the notification's do, marked as from the widget.
        views.setOnClickPendingIntent(R.id.ll_btn_container_1, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeScan, NotifyConstants.fromWidget, -1, NotifyConstants.delayLong + 2, 0x10))
        views.setOnClickPendingIntent(R.id.ll_btn_container_2, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeCleanHome, NotifyConstants.fromWidget, -1, NotifyConstants.delayLong + 3, 0x10))
        views.setOnClickPendingIntent(R.id.ll_btn_container_3, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeNews, NotifyConstants.fromWidget, -1, NotifyConstants.delayLong + 4, 0x10))
        views.setOnClickPendingIntent(R.id.ll_btn_container_4, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeProcess, NotifyConstants.fromWidget, -1, NotifyConstants.delayLong + 5, 0x10))
        // A null manager falls back to the AppWidgetManager for this context.
        val widgets = manager ?: AppWidgetManager.getInstance(context)
        // Given ids update only those widget instances; without ids every instance of
        // BigWidgetProvider is updated through its ComponentName.
        if (appWidgetIds != null) {
            widgets.updateAppWidget(appWidgetIds, views)
        } else {
            widgets.updateAppWidget(ComponentName(context, BigWidgetProvider::class.java), views)
        }
        // Set only after the views have been pushed.
        provider.updating = 0
    }
}
