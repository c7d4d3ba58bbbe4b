package app.weather

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/** The weather screen's refresh, as the view model launches it (see refreshWeather). */
class WeatherRefreshCoroutine(private val viewModel: WeatherViewModel, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshWeather()
    }
}

/** The lock that keeps weather refreshes one at a time. */
val WeatherViewModel.mutex: Mutex
    get() = scope
