package app.navi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.Draft
import app.weather.CurrentWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navidata.NaviEntity

/**
 * The Home page model: the quick links of the account ([items], loaded from the navidata table
 * by [refresh]) and the current weather ([state], kept fresh by [refreshWeather]).
 */
class NavViewModel : ViewModel() {

    val items = MutableLiveData<List<Draft>>()

    val state = MutableLiveData<CurrentWeather?>()

    /** The weather as the climate answer posts it (the same data as [state]). */
    val weatherData: MutableLiveData<CurrentWeather?>
        get() = state

    /** When the weather was last fetched, so that fetches come at most every 500 ms. */
    var lastRefreshTime: Long = 0

    /** Takes the rows read from the navidata table and shows them as quick links. */
    val drafts = Sink<List<NaviEntity>> { rows -> items.postValue(rows.map { it.toDraft() }) }

    /** Takes the weather read from the cache or the network (null or a [CurrentWeather]). */
    val weatherSink = Sink<Any?> { state.postValue(it as CurrentWeather?) }

    /** Loads the quick links again, off the main thread; a failed read leaves the shown list. */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { loadNaviData(this@NavViewModel) }
        }
    }

    /** Where a loader hands its result. */
    class Sink<T>(private val onUpdate: (T) -> Unit) {
        fun update(value: T) = onUpdate(value)
    }
}
