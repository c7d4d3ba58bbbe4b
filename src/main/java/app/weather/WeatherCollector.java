/*
 * Flow collector that moves weather results into the WeatherViewModel's LiveData, choosing how by
 * the kind fixed at construction. Kind 0 splits a full weather response across five LiveData
 * fields. Kinds 1 and above go through handleResponse, which caches the payload with a timestamp
 * in KvStore and then posts it. Every path checks that the view model's job exists and is not
 * cancelled, and every path returns Unit without suspending.
 */
package app.weather;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.Job;

import kotlin.Unit;

import app.account.ApiResponse;
import app.account.LocationAlerts;
import app.account.SearchResults;
import app.account.WeatherParticularsResponse;

import app.config.KvStore;

// Forwards emitted weather data into the WeatherViewModel's LiveData,
// depending on the view model's job state:
//   0 -> WeatherParticularsResponse spread over weatherInfo / hourlyData /
//        dailyData / airData / locationInfo
//   1 -> alert response, cached and posted to alertData
//   other -> background response, cached and posted to backgroundData
public final class WeatherCollector implements FlowCollector {
    public final WeatherViewModel viewModel;
    public final int kind;

    public WeatherCollector(WeatherViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0: {
                WeatherParticularsResponse resp = (WeatherParticularsResponse) obj;
                WeatherViewModel vm = viewModel;
                Job j = vm.job;
                // A missing job, a cancelled job or a null response drops the emission silently.
                // postValue allows the update from a background thread and delivers it later on
                // the main thread.
                if (j != null && !j.isCancelled() && resp != null) {
                    vm.weatherInfo.postValue(resp.getCurrent());
                    vm.hourlyData.postValue(resp.getDaysList());
                    vm.dailyData.postValue(resp.getHoursList());
                    vm.airData.postValue(resp.getLocation());
                    vm.locationInfo.postValue(resp.getExtraInfo());
                }
                return Unit.INSTANCE;
            }
            case 1:
                // Kinds 1 and above both delegate here; handleResponse switches on kind again to
                // choose the payload type.
                return handleResponse((ApiResponse) obj, continuation);
            default:
                return handleResponse((ApiResponse) obj, continuation);
        }
    }

    /**
     * The response is read without a null check, so the flow must not emit null for these kinds.
     */
    public final Object handleResponse(ApiResponse response, Continuation continuation) {
        switch (kind) {
            case 1: {
                WeatherViewModel vm = viewModel;
                Job j = vm.job;
                // Only a success code of 0 with a non-null payload is cached and posted; any other
                // code is ignored without an error.
                if (j != null && !j.isCancelled() && response.getCode() == 0 && response.getData() != null) {
                    LocationAlerts data = (LocationAlerts) response.getData();
                    if (data != null) {
                        boolean kvEnabled = KvStore.enabled;
                        int day = WeatherHelper.temperatureUnit;
                        // The payload is stored first and its time in epoch milliseconds second,
                        // so the cache time never names a payload that was not stored.
                        KvStore.put(data, "KEY_WEATHER_ALERT_CACHE");
                        Long t = new Long(System.currentTimeMillis());
                        KvStore.put(t, "KEY_WEATHER_ALERT_CACHE_TIME");
                        // Observers get the data only after it has been cached.
                        vm.alertData.postValue(data);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                WeatherViewModel vm = viewModel;
                Job j = vm.job;
                // Same rule as the alert branch: code 0, a non-null payload and a live job are all
                // required.
                if (j != null && !j.isCancelled() && response.getCode() == 0 && response.getData() != null) {
                    SearchResults data = (SearchResults) response.getData();
                    if (data != null) {
                        boolean kvEnabled = KvStore.enabled;
                        int day = WeatherHelper.temperatureUnit;
                        KvStore.put(data, "KEY_WEATHERBG_CACHE");
                        Long t = new Long(System.currentTimeMillis());
                        KvStore.put(t, "KEY_WEATHERBG_CACHE_TIME");
                        // This payload type is the background set, matching the background cache
                        // keys above.
                        vm.backgroundData.postValue(data);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
