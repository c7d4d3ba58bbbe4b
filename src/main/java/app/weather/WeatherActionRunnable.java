/*
 * Holds one of two actions of the weather screen, chosen by the id fixed at construction and run
 * through invoke. The location action either sends the user to the system location settings and
 * starts a fresh permission-checking coroutine, or asks LocationProvider for a location directly.
 * Any other id shows an interstitial ad and closes the screen.
 */
package app.weather;

import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;
import androidx.lifecycle.LifecycleOwnerKt;

import android.content.Intent;
import android.text.TextUtils;

import ads.AdManager;

import app.device.DeviceCheck;
import app.location.LocationProvider;
import app.util2.MultiLambda;

import com.ai.king.browser.weather.WeatherActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// id 0: on vivo builds open the location source settings and restart the
//       GpsPermissionChecker job, otherwise request the location through
//       LocationProvider.
// other ids: show the weather interstitial ad and finish the activity,
//       unless it is already finishing or destroyed.
public final class WeatherActionRunnable extends Lambda implements Function0 {
    public final int id;
    public final WeatherActivity activity;

    public WeatherActionRunnable(WeatherActivity activity, int id) {
        super(0);
        this.id = id;
        this.activity = activity;
    }

    public final void perform() {
        switch (id) {
            case 0: {
                WeatherActivity act = activity;
                // An empty or missing property value sends the flow to the else branch.
                String device = app.system.SystemPropertyReader.get("ro.vivo.os.version");
                if (!TextUtils.isEmpty(device)) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    act.startActivity(intent);
                    // Any earlier checker job is cancelled before the new one replaces it in
                    // refreshJob, so repeated taps leave only one checker running.
                    Job job = act.refreshJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The new job runs in the activity's lifecycle scope, so it also ends when the
                    // activity is destroyed.
                    act.refreshJob = u.c_2.F(LifecycleOwnerKt.getLifecycleScope(act), null, new GpsPermissionChecker(act, null), 3);
                } else {
                    LocationProvider lp = LocationProvider.INSTANCE;
                    lp.requestLocation(act, MultiLambda.locationHandler);
                }
                return;
            }
            default: {
                WeatherActivity act = activity;
                // Once the activity is finishing or destroyed, neither the ad nor finish() runs,
                // so a repeated call has no effect.
                if (!act.isDestroyed() && !act.isFinishing()) {
                    AdManager mgr = AdManager.instance;
                    AdManager.showInsertAd(act, "Ad_Weather_Insert");
                    act.finish();
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke() {
        // Function0 entry point; it always returns Unit.
        perform();
        return Unit.INSTANCE;
    }
}
