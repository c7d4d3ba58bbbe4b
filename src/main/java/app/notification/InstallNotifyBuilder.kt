/*
 * Builds the notification shown for an installed package. create resolves the app's label, falling
 * back to "app", and turns the package icon into a 64dp bitmap. It then rounds that bitmap's
 * corners through a blocking Glide request and recycles the intermediate bitmap. The rounded
 * bitmap, or null, and the label go into bindInstallView for the heads-up, expanded and collapsed
 * views. The NotifyContent carries no tag, and unlike the other builders no timestamp is stored,
 * only analytics.
 */
package app.notification

import android.content.Context
import android.content.pm.PackageManager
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
import app.config.MediaUtils
import app.config.ScreenUtils
import app.device.DeviceCheck
import app.image.RoundedCornersTransform
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.sort.DeeplinkState
import app.widget.compactLayout
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import analytics.Analytics
import com.ai.king.browser.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.Date

object InstallNotifyBuilder {
    private val padding = ScreenUtils.dpToPx(12)
    /**
     * Icons are scaled to 64dp before rounding.
     */
    private val iconSize = ScreenUtils.dpToPx(64)

    suspend fun create(packageName: String): NotifyContent {
        // If the label lookup throws, or if no ApplicationInfo comes back, the label falls back to
        // the literal "app".
        val appName = try {
            val pm = AppContext.application().packageManager
            // SDK 33 and above use the flags-object overload of getApplicationInfo. Older versions
            // pass the int flag.
            val info = if (Build.VERSION.SDK_INT >= 33) {
                pm?.getApplicationInfo(
                    packageName, PackageManager.ApplicationInfoFlags.of(
                        PackageManager.GET_META_DATA.toLong()
                    )
                )
            } else {
                pm?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }
            info?.let {
                pm?.getApplicationLabel(it).toString()
            }
        } catch (e: Throwable) {
            null
        } ?: "app"
        val icon = DeeplinkState.getIcon(packageName)
        val iconBmp =
            MediaUtils.drawableToBitmap(icon, iconSize)
        // The Glide request runs only when DeeplinkState returns an icon. Otherwise bmp stays null
        // and the views use a drawable instead.
        val bmp = if (icon != null) {
            try {
                // submit().get() blocks the calling thread until the transformed bitmap is ready.
                // Any exception is printed and yields null.
                Glide.with(
                    AppContext.application()
                ).asBitmap()
                    .load(iconBmp)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .transform(
                        RoundedCornersTransform(
                            ScreenUtils.dpToPx(6)
                        )
                    )
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // The scaled intermediate bitmap is recycled only after the synchronous Glide call has
        // returned. Only bmp is handed to the views.
        iconBmp?.recycle()
        val layoutTypeB = NotifyConstants.LAYOUT_TYPE_B
        val context = AppContext.get()
        val bigViews = RemoteViews(context.packageName, R.layout.apk_notify_big_normal)
        val smallViews = RemoteViews(context.packageName, R.layout.lucky_notify_big_small)
        val headsUp = RemoteViews(context.packageName, R.layout.apk_notify_heads_up)

        if (Build.VERSION.SDK_INT >= 33 && !DeviceCheck.isCompatible()) {
            bigViews.setViewVisibility(R.id.icon, View.GONE)
            headsUp.setViewVisibility(R.id.icon, View.GONE)
        }
        if (Build.VERSION.SDK_INT >= 31 && !DeviceCheck.isCompatible()) {
            smallViews.setViewVisibility(R.id.message_btn, View.GONE)
            smallViews.compactLayout()
            smallViews.setViewPadding(R.id.root, 0, 0, 0, 0)
        } else {
            bigViews.setViewPadding(R.id.root, padding, 0, padding, 0)
            headsUp.setViewPadding(R.id.root, padding, 0, padding, 0)
        }
        // The collapsed view gets its own background and a fixed 16dp title before binding.
        smallViews.setImageViewResource(R.id.bg, R.drawable.install_bg)
        smallViews.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 16f)

        bindInstallView(context, layoutTypeB, bmp, appName, 0, headsUp)
        bindInstallView(context, layoutTypeB, bmp, appName, 1, bigViews)
        bindInstallView(context, layoutTypeB, bmp, appName, 2, smallViews)

        val tickerText = context.getString(R.string.install_ticker_text)
        return NotifyContent(
            layoutTypeB,
            tickerText,
            smallViews,
            bigViews,
            headsUp,
        ).also {
            Analytics.reportEventWithArg("Kib_push_show", "install")
            AnalyticsEvents.reportSecondId(Analytics.helper, "install")
        }

    }

    private fun bindInstallView(
        appContext: Context,
        id: Int,
        bmp: Bitmap?,
        appName: String,
        type: Int, // 0: headsUp 1:big 2:small
        remoteViews: RemoteViews
    ) {
        // The secondary theme targets the content line, not the title.
        if (ActivityNavigator.isEnabled()) {
            ActivityNavigator.forContext(appContext).apply {
                applyThemeSecondary(remoteViews, R.id.content)
            }
        }
        // The content line is forced visible and filled with the app label formatted into the
        // description string.
        remoteViews.setViewVisibility(R.id.content, View.VISIBLE)
        remoteViews.setTextViewText(
            R.id.content,
            appContext.getString(R.string.install_notify_desc, appName)
        )
        // The title is coloured blue and then bolded across its whole length with a span.
        remoteViews.setTextColor(
            R.id.title,
            appContext.getColor(R.color.blue_1)
        )
        val desc = SpannableString(appContext.getString(R.string.install_notify_title))
        desc.setSpan(StyleSpan(Typeface.BOLD), 0, desc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        remoteViews.setTextViewText(R.id.title, desc)
        // A null bitmap, from a missing icon or a failed Glide request, falls back to the shortcut
        // drawable.
        if (bmp != null) {
            remoteViews.setImageViewBitmap(R.id.icon, bmp)
        } else {
            remoteViews.setImageViewResource(R.id.icon, R.drawable.clean_banner_shortcut)
        }
        remoteViews.setTextViewText(R.id.btn, appContext.getString(R.string.clean_btn))
        // Every layout's root opens ACTION_INSTALL, with request codes built from the layout id.
        // The package name is not part of the intent.
        remoteViews.setOnClickPendingIntent(
            R.id.root,
            NotifyConstants.buildPendingIntent(
                NotifyConstants.ACTION_INSTALL, 0, id, id + NotifyConstants.REQUEST_CODE_DELAY
            )
        )
        // Only the collapsed layout appends the "·" time stamp.
        if (type == 2) {
            remoteViews.setTextViewText(R.id.time, "·" + NotifyConstants.timeFormat.format(Date()))
        }
    }
}
