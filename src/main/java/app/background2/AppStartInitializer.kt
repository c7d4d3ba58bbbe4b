package app.background2

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.device.AdIdHelper
import app.domain.BrowserSyncManager
import app.service.cmRefreshCoroutine
import com.ai.king.browser.BaseApplication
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
 * session exists.
 */
class AppStartInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val application = context.applicationContext as BaseApplication
        (application as Application).registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        ViewUtils.scope().launch { NotificationSetupCoroutine(application).run() }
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
    }
}
