/*
 * Sends two one-time AppsFlyer events, SIGN_UP and DAY2_RETENTION, each guarded by an in-memory
 * flag, a persisted KvStore key and a compare-and-set lock. trackEvents does nothing until
 * Analytics is enabled, conversion data has arrived and an advertising id is available. It then
 * logs SIGN_UP if it was never recorded, storing the install time, and logs DAY2_RETENTION only
 * when the current local day is exactly one after that install day. A failed attempt leaves both
 * flags unset, so a later call retries.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.config.KvStore;
import app.device.AdIdHelper;
import app.device.GuidStore;
import com.ai.king.browser.BaseApplication;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AnalyticsTracker {
    /**
     * Set by the conversion-data callback; while false, trackEvents returns at once and nothing is
     * sent.
     */
    public static volatile boolean conversionReady;
    /**
     * Caches the persisted KEY_AF_DAY2_RETENTION flag so KvStore is read only until the event is
     * known to be sent.
     */
    public static volatile boolean day2Tracked;
    /**
     * Keeps two threads from logging retention at the same moment; a thread that loses the
     * compare-and-set skips the event instead of waiting.
     */
    public static final AtomicBoolean retentionLock;
    /**
     * Caches the persisted KEY_AF_SIGN_UP flag once it is seen as true or after a successful log.
     */
    public static volatile boolean signUpTracked;
    /**
     * Same role as retentionLock for SIGN_UP; released in finally whether or not logging
     * succeeded.
     */
    public static final AtomicBoolean signUpLock;

    static {
        AnalyticsTracker.signUpTracked = false;
        AnalyticsTracker.day2Tracked = false;
        AnalyticsTracker.conversionReady = false;
        signUpLock = new AtomicBoolean(false);
        retentionLock = new AtomicBoolean(false);
    }

    public static void trackEvents(Context context) {
        HashMap params;
        if (context == null || !Analytics.enabled || !AnalyticsTracker.conversionReady) {
            return;
        }

        if (TextUtils.isEmpty(AdIdHelper.getId(context))) {
            return;
        }

        if (!AnalyticsTracker.signUpTracked) {
            if (KvStore.getBoolean("KEY_AF_SIGN_UP", false)) {
                AnalyticsTracker.signUpTracked = true;
            }
        }

        if (!AnalyticsTracker.signUpTracked && AnalyticsTracker.signUpLock.compareAndSet(false, true)) {
            try {
                Application application = BaseApplication.instance;
                (params = new HashMap()).put("deviceid", AdIdHelper.getId(BaseApplication.instance));
                params.put("guid", GuidStore.INSTANCE.guid);
                params.put("version", 10202000);
                AppsFlyerLib.getInstance().logEvent(application, "SIGN_UP", params);
                // The install time saved here is what the day-two check compares against; if it
                // was never stored, getLong returns 0, the day difference is far above 1 and no
                // retention event goes out.
                KvStore.put(System.currentTimeMillis(), "KEY_AF_INSTALL_DATE");
                KvStore.put(true, "KEY_AF_SIGN_UP");
                AnalyticsTracker.signUpTracked = true;
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                AnalyticsTracker.signUpLock.set(false);
            }
        }
        if (AnalyticsTracker.conversionReady) {
            if (!AnalyticsTracker.day2Tracked) {
                if (KvStore.getBoolean("KEY_AF_DAY2_RETENTION", false)) {
                    AnalyticsTracker.day2Tracked = true;
                }
            }

            // If the check runs on a day other than the next one, day2Tracked stays false and
            // later calls keep checking, but once that day has passed the event can no longer
            // fire.
            if (!AnalyticsTracker.day2Tracked && AnalyticsTracker.retentionLock.compareAndSet(false, true)) {
                try {
                    try {
                        long installDate = KvStore.getLong("KEY_AF_INSTALL_DATE", 0);
                        long now = System.currentTimeMillis();
                        // getRawOffset ignores daylight saving, so the day boundary used here is
                        // the zone's standard-time midnight.
                        int rawOffset = TimeZone.getDefault().getRawOffset();
                        boolean isNextDay;
                        // local calendar day right after the install day
                        if ((isNextDay = (now + rawOffset) / 86400000 - (installDate + rawOffset) / 86400000 == 1)) {
                            AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                            (params = new HashMap()).put("deviceid", AdIdHelper.getId(BaseApplication.instance));
                            params.put("guid", GuidStore.INSTANCE.guid);
                            appsFlyer.logEvent(context, "DAY2_RETENTION", params);
                            KvStore.put(true, "KEY_AF_DAY2_RETENTION");
                            AnalyticsTracker.day2Tracked = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AnalyticsTracker.retentionLock.set(false);
                        return;
                    }
                } finally {
                    AnalyticsTracker.retentionLock.set(false);
                }
            }
        }
    }
}
