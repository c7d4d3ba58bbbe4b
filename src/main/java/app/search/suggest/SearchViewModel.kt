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

    /** A list of strings that the screen observes; [l] sets it on the main thread. */
    class LiveList : MutableLiveData<ArrayList<String>>() {
        fun l(value: ArrayList<String>) = setValue(value)
    }

    class Sink(private val target: (List<String>) -> Unit) {
        fun submit(list: List<String>) = target(list)
    }
}
