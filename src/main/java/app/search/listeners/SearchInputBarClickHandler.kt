/*
 * Handles taps on the search input bar, dispatching on the action index fixed at construction: the
 * icon, an engine choice, clearing the input, or by default the action button.
 */
package app.search.listeners

import analytics.InstallMarker
import app.config.CacheKey
import app.config.KvStore
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import com.ai.king.browser.ui.search.widget.SearchInputBar

class SearchInputBarClickHandler(val searchBar: SearchInputBar, val action: Int) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (action) {
            0 -> {
                // Nothing happens when no search callback is set.
                searchBar.searchCallback?.onIconClick()
            }
            1 -> {
                // The argument must be a CacheKey here; its expiry field supplies the engine icon
                // and its key is stored, then an InstallMarker event notifies that channel's
                // observers.
                val engine = arg as CacheKey
                searchBar.binding.ivSearchEngine.setImageResource(engine.expiry)
                KvStore.put(engine.key, "KEY_CURRENT_SEARCH_ENGINE")
                EventBus.get<Any>(InstallMarker::class.java.name).post(InstallMarker())
            }
            2 -> {
                // Clearing the text also resets the bar's action to 0.
                searchBar.binding.etInput.setText("")
                searchBar.setAction(0)
            }
            else -> searchBar.onActionClick()
        }
    }
}
