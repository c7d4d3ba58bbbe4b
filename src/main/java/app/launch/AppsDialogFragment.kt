package app.launch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.RegionLocation as WeatherRequest
import app.account.ServiceLocator
import app.config.KvStore
import app.location.LocationProvider
import app.weather.WeatherHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/** The splash's weather view model: today's weather, from the cache or the climate API. */
class AppsDialogFragment : ViewModel() {

    /** The current weather; null until loaded. */
    val weatherData = MutableLiveData<Any?>()

    /** Fetches the weather for the location pair and its id/version pair; a failure leaves the value unchanged. */
    fun fetchWeather(location: Pair<Double?, Double?>, secondLocation: Pair<Long?, Long?>) {
        viewModelScope.launch {
            val request = WeatherRequest(location.first, location.second, secondLocation.first, secondLocation.second)
            WeatherHelper.resolveLocationRequest(request)
            ServiceLocator.service().fetchWeatherAtStart(request)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { response ->
                    val weather = response.data?.current
                    if (response.code == 0 && weather != null) {
                        WeatherHelper.cacheCurrentWeather(weather)
                        response.data?.bgImage?.let { KvStore.put(it, "WEATHER_BG") }
                        LocationProvider.saveCycleTimes(response.data?.locationId, response.data?.locationVersion)
                        weatherData.value = weather
                    }
                }
        }
    }

    /** Fetches again, after a sign-in changed the account. */
    fun refresh() {
        fetchWeather(LocationProvider.primaryLocation(), LocationProvider.secondaryLocation())
    }
}
