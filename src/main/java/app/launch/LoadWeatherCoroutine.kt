package app.launch

import app.config.KvStore
import app.location.LocationProvider
import app.weather.WeatherHelper
import app.weather.CurrentWeather

/** Loads the weather, using the cached value when a refresh is not needed and a background is stored. */
suspend fun loadWeatherCoroutine(f: AppsDialogFragment) {
    val location = LocationProvider.primaryLocation()
    val secondLocation = LocationProvider.secondaryLocation()
    // When a refresh is due, the weather is fetched without looking at the cache.
    if (WeatherHelper.shouldRefresh()) {
        f.fetchWeather(location, secondLocation)
    } else {
        val cached: CurrentWeather? = KvStore.getObject(CurrentWeather::class.java, "KEY_CURRENT_WEATHER") as CurrentWeather?
        val background = KvStore.getString("WEATHER_BG", null)
        // The cache is reused only when both the weather and a non-empty background are stored.
        if (!background.isNullOrEmpty() && cached != null) {
            f.weatherData.setValue(cached)
        } else {
            f.fetchWeather(location, secondLocation)
        }
    }
}
