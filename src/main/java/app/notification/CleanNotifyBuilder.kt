/*
 * Builds the cleanup push notification from a stored scan size: create inflates three RemoteViews
 * (heads-up, expanded, collapsed), adjusts them for SDK level and the device check, and then fills
 * each one through bindCleanView with type codes 0, 1 and 2. A nonzero size is drawn as bitmaps of
 * the number and its unit. A zero size shows one randomly chosen promotional string instead. The
 * views are bound in the order heads-up, big, small, and each call overwrites the shared
 * numberBitmap and unitBitmap. After create, numberBitmap therefore holds the small layout's
 * number and unitBitmap holds the big layout's unit, because the small layout skips the unit
 * bitmap. The returned NotifyContent is tagged "clean". Building it also records a LAST_CLEAN_PUSH
 * timestamp and reports show events.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.analytics.AnalyticsEvents
import app.config.KvStore
import app.config.ScreenUtils
import app.device.DeviceCheck
import app.util.FileUtils
import app.graphics.Utils
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.res.ResourceBitmaps
import app.widget.compact
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import analytics.Analytics
import com.ai.king.browser.R
import java.text.DecimalFormat
import java.util.Date

object CleanNotifyBuilder {
    /**
     * The 12dp value is converted to pixels once, when the object is initialised. It becomes the
     * left and right root padding of the big and heads-up layouts whenever the compact branch is
     * not taken.
     */
    private val padding = ScreenUtils.dpToPx(12)
    /**
     * This public mutable holder is reassigned by every bindCleanView call that has a nonzero
     * size, so it holds only the most recently drawn number.
     */
    var numberBitmap: Bitmap? = null
    var unitBitmap: Bitmap? = null

    suspend fun create(): NotifyContent {
        // A missing key yields 0, and 0 selects the promotional-text branch in every layout.
        val result = KvStore.getLong("SCAN_RESULT_SIZE", 0L)
        val texts = listOf(
            R.string.promote_0,
            R.string.promote_1,
            R.string.promote_2
        )
        // The string is picked once and passed to all three bind calls, so every layout shows the
        // same promotion.
        val randomText = texts.random()

        val context = AppContext.get()
        val layoutTypeB = NotifyConstants.LAYOUT_TYPE_B
        val bigViews = RemoteViews(context.packageName, R.layout.clean_notify_big_normal)
        val smallViews = RemoteViews(context.packageName, R.layout.clean_notify_big_small)
        val headsUp = RemoteViews(context.packageName, R.layout.clean_notify_heads_up)

        // On SDK 33 and above with a failing device check, the icon is hidden in the big and
        // heads-up views. The small view keeps its icon.
        if (Build.VERSION.SDK_INT >= 33 && !DeviceCheck.isCompatible()) {
            bigViews.setViewVisibility(R.id.icon, View.GONE)
            headsUp.setViewVisibility(R.id.icon, View.GONE)
        }
        // This check is independent of the one above. On SDK 31–32 with a failing check, the icon
        // stays visible, but the big and heads-up views get no horizontal padding.
        if (Build.VERSION.SDK_INT >= 31 && !DeviceCheck.isCompatible()) {
            smallViews.setViewVisibility(R.id.message_btn, View.GONE)
            smallViews.compact()
            smallViews.setViewPadding(R.id.root, 0, 0, 0, 0)
        } else {
            bigViews.setViewPadding(R.id.root, padding, 0, padding, 0)
            headsUp.setViewPadding(R.id.root, padding, 0, padding, 0)
        }
        // A title that sits above a size bitmap is set smaller (14dp) than the standalone
        // promotional title (16dp).
        if (result != 0L) {
            smallViews.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            smallViews.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 16f)
        }
        smallViews.setImageViewResource(R.id.bg, R.drawable.clean_notify_big_bg_left_top)

        // The binding order matters because each call overwrites numberBitmap and unitBitmap, so
        // the layout bound last decides what they hold.
        bindCleanView(context, layoutTypeB, result, randomText, 0, headsUp)
        bindCleanView(context, layoutTypeB, result, randomText, 1, bigViews)
        bindCleanView(context, layoutTypeB, result, randomText, 2, smallViews)

        val tickerText = context.getString(R.string.clean_ticker_text)

        return NotifyContent(
            layoutTypeB,
            tickerText,
            smallViews,
            bigViews,
            headsUp,
            "clean",
        ).also {
            // The timestamp and analytics run inside also, after the NotifyContent exists. Note
            // that put takes the value first and the key second.
            KvStore.put(System.currentTimeMillis(), "LAST_CLEAN_PUSH")
            Analytics.reportEventWithArg("Kib_push_show", "cleanhome")
            AnalyticsEvents.reportSecondId(Analytics.helper, "cleanhome")
        }
    }

    fun bindCleanView(
        context: Context,
        id: Int,
        result: Long,
        text: Int,
        type: Int, // 0: headsUp 1:big 2:small
        remoteViews: RemoteViews
    ) {
        // The theme is applied to the title before its text is set in either branch.
        if (ActivityNavigator.isEnabled()) {
            ActivityNavigator.forContext(context).apply {
                applyTheme(remoteViews, R.id.title)
            }
        }
        if (result != 0L) {
            remoteViews.setTextViewText(
                R.id.title, context.getString(R.string.size_lowered)
            )
            // formatSize supplies a number and a units label. The branch below formats that number
            // as a two-decimal value for GB and as a truncated whole number otherwise. For
            // example, 1.5 GB becomes "1.50GB" in the small layout and "1.50" elsewhere, while
            // 512.7 MB becomes "512", because toLong drops the fraction.
            val keepSize = FileUtils.formatSize(result, true)
            // Only the small layout carries the unit inside the number text
            val sizeStr = if (keepSize.units == "GB") {
                val keepSizeStr = if (type == 2) {
                    DecimalFormat("0.00").format(keepSize.number).plus(keepSize.units)
                } else {
                    DecimalFormat("0.00").format(keepSize.number)
                }
                keepSizeStr
            } else {
                val keepSizeStr = if (type == 2) {
                    keepSize.number.toLong().toString().plus(keepSize.units)
                } else {
                    keepSize.number.toLong().toString()
                }
                keepSizeStr
            }
            // The font size grows with the layout: heads-up gets 30dp, big 32dp and small 34dp.
            // Any other type code falls back to 30dp.
            numberBitmap = Utils.getInstance().drawText(
                sizeStr,
                context.getColor(R.color.blue_1),
                when (type) {
                    0 -> ScreenUtils.dpToPx(30)
                    1 -> ScreenUtils.dpToPx(32)
                    2 -> ScreenUtils.dpToPx(34)
                    else -> ScreenUtils.dpToPx(30)
                },
                ResourceBitmaps.loadBitmap(R.font.font, context),
                type == 2,
            )
            remoteViews.setImageViewBitmap(R.id.textBmp, numberBitmap)

            if (type != 2) {
                // The heads-up and big layouts get the unit as a separate 14dp bitmap. Here units
                // must be non-null, or the !! throws.
                unitBitmap = Utils.getInstance().drawText(
                    keepSize.units!!,
                    context.getColor(R.color.blue_1),
                    ScreenUtils.dpToPx(14),
                    ResourceBitmaps.loadBitmap(R.font.font, context),
                    true,
                )
                remoteViews.setImageViewBitmap(R.id.textUnitBmp, unitBitmap)
            }
        } else {
            // With no stored size, both bitmap slots are removed from the layout. The promotional
            // text is then bolded across its whole length.
            remoteViews.setViewVisibility(R.id.textBmp, View.GONE)
            remoteViews.setViewVisibility(R.id.textUnitBmp, View.GONE)
            val desc = SpannableString(context.getString(text))
            desc.setSpan(StyleSpan(Typeface.BOLD), 0, desc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            remoteViews.setTextViewText(R.id.title, desc)
        }
        remoteViews.setImageViewResource(R.id.icon, R.drawable.clean_banner_shortcut)
        remoteViews.setTextViewText(R.id.btn, context.getString(R.string.clean_btn))
        // The layout type constant is used as the id, so all three views get the same click intent
        // for ACTION_CLEAN_HOME.
        remoteViews.setOnClickPendingIntent(
            R.id.root,
            NotifyConstants.buildPendingIntent(
                NotifyConstants.ACTION_CLEAN_HOME, 0, id, id + NotifyConstants.REQUEST_CODE_DELAY
            )
        )
        // Only the collapsed layout shows a "·" followed by the current time.
        if (type == 2) {
            remoteViews.setTextViewText(R.id.time, "·" + NotifyConstants.timeFormat.format(Date()))
        }
    }
}
