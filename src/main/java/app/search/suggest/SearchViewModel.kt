package app.search.suggest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The search screen's model. [suggestions] holds the words shown as chips under the bar (the
 * search history that [preloadHistory] loads); [historyItems] holds the engine's completions of
 * the typed text that [fetchGoogleSuggest] fetches. Both are lists of strings.
 */
class SearchViewModel : ViewModel() {

    val suggestions = LiveList()

    val historyItems = LiveList()

    /** Where the loaded history words go. */
    val historyAdapter = Sink { suggestions.postValue(ArrayList(it)) }

    /** Where the fetched completions go. */
    val suggestAdapter = Sink { historyItems.postValue(ArrayList(it)) }

    /**
     * A list of strings that the screen observes; [l] posts it (postValue, as RoomCalls' `l`), so
     * a list emptied inside a click still holds the tapped row until the click is done.
     */
    class LiveList : MutableLiveData<ArrayList<String>>() {
        fun l(value: ArrayList<String>) = postValue(value)
    }

    class Sink(private val target: (List<String>) -> Unit) {
        fun submit(list: List<String>) = target(list)
    }
}
