/*
 * Keeps the large home-screen widget redrawn. super.onReceive dispatches the standard update
 * broadcast to onUpdate, while a custom refresh action is caught in onReceive itself, and both
 * paths end in refreshWidget. refreshWidget builds RemoteViews from app_widget, sets the title
 * text and launches BigWidgetUpdater on the main dispatcher, passing this provider along. The
 * updating field gates refreshWidget: once it is above zero, further calls return early unless
 * DebugConfig.enabled.
 */
package com.ai.king.browser.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.RemoteViews
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.R
import com.ai.king.browser.ui.base.widget.CircleProgress
import analytics.Analytics
import util.ViewUtils
import app.config.ScreenUtils
import app.work.constraints2.AppContext
import app.background.DebugConfig
import widget.BigWidgetUpdater
import common.ErrorLogger
import kotlinx.coroutines.Dispatchers as CoroutineDispatchers
import app.coroutine.CoroutineLauncher
import java.util.concurrent.TimeUnit

class BigWidgetProvider: AppWidgetProvider() {
    /**
     * Set to 1 by refreshWidget, and any positive value makes later refreshWidget calls return
     * early unless debug is on.
     */
    var updating = 0
    var bitmap: Bitmap? = null
    var progressView: CircleProgress? = null
    var canvas: Canvas? = null
    /**
     * Epoch milliseconds of the last reported update event, and the starting 0 lets the first
     * update report.
     */
    var lastUpdateTime = 0L
    val padding = ScreenUtils.dpToPx(3.2)

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action
        // Runs first, so an update broadcast has already reached onUpdate and refreshWidget before
        // the analytics check below.
        super.onReceive(context, intent)

        // refreshWidget reads AppContext.context() rather than the passed context, so the shared
        // context is initialised here when none arrives.
        if (context == null) {
            val application = BaseApplication.instance
            AppContext.ensureInit()
        }
        when(intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // Report the guide event at most once every three seconds
                val now = System.currentTimeMillis()
                // With the last report at 10000 ms, an update at 12500 is skipped (2500 is not
                // above 3000), while one at 13001 is reported.
                if (now - lastUpdateTime > TimeUnit.SECONDS.toMillis(3)) {
                    lastUpdateTime = now
                    Analytics.reportEvent("Kib_widget_guide_success")
                }
            }

            "android.appwidget.action.APPWIDGET_REFRESH" -> {
                // This action is not handled by super.onReceive, so the refresh is started here
                // without a manager or widget ids.
                refreshWidget(null, null)
            }

            AppWidgetManager.ACTION_APPWIDGET_ENABLED -> {

            }
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Refreshes before the base call, using the ids the system supplied.
        refreshWidget(appWidgetManager, appWidgetIds)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    fun refreshWidget(appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (updating > 0 && !DebugConfig.enabled) {
            return
        }
        updating = 1

        // Any failure while building the views or launching the updater is logged instead of
        // thrown out of the broadcast.
        try {
            var application = BaseApplication.instance
            val context = AppContext.context()
            val services = RemoteViews(context.packageName, R.layout.app_widget)
            services.setTextViewText(R.id.widget_title, context.getString(R.string.lock_screen_protection))
            CoroutineLauncher.launch(ViewUtils.scope(), CoroutineDispatchers.Main, BigWidgetUpdater(services, appWidgetManager, context, appWidgetIds, this), 0)

        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }
}
