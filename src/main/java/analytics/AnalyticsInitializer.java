/*
 * Runs the analytics start-up sequence once connection data arrives: it enables Analytics, copies
 * the connector's secondary and primary strings into static fields only when both are non-null,
 * invokes the supplied callback, sends the register and launch reports, starts a periodic
 * ScanTickRunnable, tries a flush and then lets AnalyticsTracker send its install events.
 */
package analytics;

import android.app.Application;

import app.background2.StartupTask;
import app.download.Connector;
import app.dispatch2.ScanTickRunnable;
import app.work.constraints2.AppContext;

import com.ai.king.browser.BaseApplication;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class AnalyticsInitializer {
    public final Function0 onReady;

    public AnalyticsInitializer(StartupTask function0) {
        this.onReady = function0;
    }

    public final void initialize(Connector tuple) {
        Analytics.enabled = true;
        if (tuple.secondary != null && tuple.primary != null) {
            androidx.work.g0_2.i = (String) tuple.secondary;
            androidx.work.g0_2.j = (String) tuple.primary;
        }
        this.onReady.invoke();
        Analytics.reportRegister();
        Analytics.reportLaunch();
        // A new periodic task is scheduled only when none exists or the previous one has finished,
        // so repeated initialize calls do not stack timers; the first tick comes after 60 s, then
        // every 60 s.
        if (Analytics.reportFuture == null || Analytics.reportFuture.isDone()) {
            Analytics.reportFuture = Analytics.scheduler.scheduleAtFixedRate(new ScanTickRunnable(2), 60000, 60000, TimeUnit.MILLISECONDS);
        }
        Analytics.tryFlush(null);
        Application application = BaseApplication.instance;
        AnalyticsTracker.trackEvents(AppContext.get());
    }
}
