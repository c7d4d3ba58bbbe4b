/*
 * Tracks whether any of the app's activities is visible, and runs foreground and background work
 * when that changes. A started-activity count and the started and paused flags decide each change.
 * The first start while not started makes the app foreground. A stop that brings the count to zero
 * after a pause makes it background. Each change updates BaseApplication.isForeground, launches a
 * session coroutine on IO and notifies every showing ad held by the five factories. Created and
 * destroyed activities are kept in BaseApplication.activities, and the newest remaining one
 * becomes currentActivity.
 */
package app.background2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.ai.king.browser.BaseApplication
import com.google.gson.p_2
import analytics.AnalyticsTracker
import analytics.Analytics as AdAnalytics
import analytics.SessionRefreshCoroutine
import analytics.SessionStartCoroutine as SessionStopCoroutine
import ads.AdManager
import app.config.PrefsStore
import app.ads.ProviderFactory
import app.ads.AdapterFactory3
import app.ads.AdapterFactory5
import app.ads.AdapterFactory
import app.ads.AdFactory
import app.ads.AdResultOwner
import util.ViewUtils
import app.work.constraints2.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * The counters assume every onActivityStarted is later matched by an onActivityStopped for the
 * same activity.
 */
internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities that are started and not yet stopped; zero means none is visible.
     */
    private var activeActivityCount = 0
    /**
     * True between a foreground change and the matching background change, so each of the two runs
     * once per visit.
     */
    private var started = false
    /**
     * Starts as true, and the background path runs only when the most recent pause or resume
     * callback was a pause.
     */
    private var paused = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // -1 means this process has not loaded the first launch time yet. The stored value is read
        // once, and only when none was ever stored is the current time saved and the first start
        // reported.
        if (BaseApplication.firstStartTime == -1L) {
            BaseApplication.firstStartTime = PrefsStore.getLong("KEY_FIRST_START_APP", -1L)
            if (BaseApplication.firstStartTime == -1L) {
                BaseApplication.firstStartTime = System.currentTimeMillis()
                PrefsStore.put(System.currentTimeMillis(), "KEY_FIRST_START_APP")

                AdAnalytics.onFirstStart(ScanState.firstStart)
            }
        }

        BaseApplication.activities.add(activity)
        BaseApplication.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        BaseApplication.activities.remove(activity)
        // The most recently added remaining activity becomes current, or null once the list is
        // empty.
        BaseApplication.currentActivity = BaseApplication.activities.lastOrNull()

        AdAnalytics.tryFlush(null)
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        // 留空
    }

    override fun onActivityStarted(activity: Activity) {
        activeActivityCount++

        if (!started) {
            started = true
            BaseApplication.isForeground = true

            //interact_launch统计
            val lastReportInteractLaunch = PrefsStore.getLong("KEY_LAST_REPORT_INTERACT_LAUNCH", 0L)
            // Reports interact_launch at most once per three hours (3 * 3600 * 1000 = 10,800,000
            // ms); with nothing stored the default 0 makes the gap huge, so the first launch
            // reports.
            val overAnHour = System.currentTimeMillis() - lastReportInteractLaunch > 3L * 3600 * 1000
            if (overAnHour) {
                // The time is saved before the event is built, so an exception below still
                // suppresses the report for the next three hours.
                PrefsStore.put(System.currentTimeMillis(), "KEY_LAST_REPORT_INTERACT_LAUNCH")

                val json = p_2()
                try {
                    json.c("mbwa", "interact_launch")
                    json.b(AppContext.timestamp(), "timestamp")
                    AdAnalytics.enqueue(json, ScanState.interactLaunch)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ViewUtils.scope().launch(Dispatchers.IO) { SessionRefreshCoroutine(null).invokeSuspend(Unit) }

            // Only ads that are currently showing are told about the return; null map values are
            // skipped by the safe call.
            AdFactory.instance.ads.values.forEach {
                (it as AdResultOwner?)?.run {
                    if (isShowing) {
                        onForeground(true)
                    }
                }
            }
            ProviderFactory.instance.ads.values.forEach {
                (it as AdResultOwner?)?.run {
                    if (isShowing) {
                        onForeground(true)
                    }
                }
            }
            AdapterFactory3.instance.ads.values.forEach {
                (it as AdResultOwner?)?.run {
                    if (isShowing) {
                        onForeground(true)
                    }
                }
            }
            AdapterFactory5.instance.ads.values.forEach {
                (it as AdResultOwner?)?.run {
                    if (isShowing) {
                        onForeground(true)
                    }
                }
            }
            AdapterFactory.instance.ads.values.forEach {
                (it as AdResultOwner?)?.run {
                    if (isShowing) {
                        onForeground(true)
                    }
                }
            }

            AnalyticsTracker.trackEvents(activity)

            // Ad_bad_click check.
            with(AdManager) {
                // isPreloading is set on the last background change, so this fires when the app
                // comes back less than 3000 ms after AdManager.lastLoadTime.
                if (isPreloading && SystemClock.elapsedRealtime() - lastLoadTime < TimeUnit.SECONDS.toMillis(3)) {
                    AdAnalytics.reportEvent("Ad_bad_click")
                }

                // Cleared on every foreground change, so the check applies only to the first
                // return after going to the background.
                isPreloading = false
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activeActivityCount--
        // Only when the last started activity stops after being paused.
        if (!started || !paused || activeActivityCount != 0) {
            return
        }

        // Resetting started lets the next onActivityStarted run the foreground path again.
        started = false
        BaseApplication.isForeground = false

        activity.javaClass.name

        ViewUtils.scope().launch(Dispatchers.IO) { SessionStopCoroutine(null).invokeSuspend(Unit) }

        AdFactory.instance.ads.values.forEach {
            (it as AdResultOwner?)?.run {
                if (isShowing) {
                    onBackground()
                }
            }
        }
        ProviderFactory.instance.ads.values.forEach {
            (it as AdResultOwner?)?.run {
                if (isShowing) {
                    onBackground()
                }
            }
        }
        AdapterFactory3.instance.ads.values.forEach {
            (it as AdResultOwner?)?.run {
                if (isShowing) {
                    onBackground()
                }
            }
        }
        AdapterFactory5.instance.ads.values.forEach {
            (it as AdResultOwner?)?.run {
                if (isShowing) {
                    onBackground()
                }
            }
        }
        AdapterFactory.instance.ads.values.forEach {
            (it as AdResultOwner?)?.run {
                if (isShowing) {
                    onBackground()
                }
            }
        }

        // Sets the flag that the Ad_bad_click check reads on the next foreground change.
        AdManager.isPreloading = true
    }

}
