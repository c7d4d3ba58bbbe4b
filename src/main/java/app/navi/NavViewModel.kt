package app.navi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The Home page model: the quick-link [items] and a [state] counter that [refresh] raises so the
 * home view reloads its content.
 */
class NavViewModel : ViewModel() {

    val items = MutableLiveData<List<Any>>()

    val state = MutableLiveData<Int>()

    /** Asks the Home page to load again; safe from any thread. */
    fun refresh() {
        state.postValue((state.value ?: 0) + 1)
    }
}
