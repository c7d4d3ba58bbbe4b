package app.background2

import analytics.AnalyticsInitializer
import analytics.AttributionListener
import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.device.AdIdHelper
import app.domain.BrowserSyncManager
import app.download.Connector
import app.service.cmRefreshCoroutine
import com.ai.king.browser.BaseApplication
import com.appsflyer.AppsFlyerLib
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import util.ViewUtils

/**
 * The start work of the app process, run by androidx.startup (the manifest's
 * InitializationProvider names this class): activity tracking (foreground/background, session
 * events, ad callbacks), the advertising id, then 1 s later Remote Config and 3 s later the junk
 * rules, ads, the periodic job and the worker (NotificationSetupCoroutine), and the account upload
 * and sync every 30 minutes (both skip until a sync has happened); the opening request
 * (app/install), and the push token refreshed 30 minutes on, which sends it to the server once a
 * session exists. AppsFlyer starts with its conversion listener (which lets AnalyticsTracker send
 * its events), and analytics is switched on: the queued events are sent, register (StartupTask 10)
 * and launch are reported and the queue is flushed every 60 s. The two analytics ids that the
 * Connector may carry are not in the code, so it carries none and they keep their defaults.
 */
class AppStartInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val application = context.applicationContext as BaseApplication
        (application as Application).registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        ViewUtils.scope().launch { NotificationSetupCoroutine(application).run() }
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, AttributionListener(application, 0), application)
        AppsFlyerLib.getInstance().start(application)
        AnalyticsInitializer(StartupTask.TASK_10).initialize(Connector())
        // The advertising id is read (in the background) and kept for the deep link and the ads.
        ViewUtils.scope().launch { AdIdHelper.getId(application) }
        ViewUtils.scope().launch { BrowserSyncManager.requestEnter() }
        ViewUtils.scope().launch { cmRefreshCoroutine() }
        BaseApplication.scheduler.scheduleAtFixedRate(
            { StartupTask.TASK_1.invoke(); StartupTask.TASK_0.invoke() },
            SYNC_PERIOD_MINUTES, SYNC_PERIOD_MINUTES, TimeUnit.MINUTES
        )
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private companion object {
        const val SYNC_PERIOD_MINUTES = 30L

        /** The AppsFlyer dev key is not in the code. */
        const val AF_DEV_KEY = ""
    }
}
