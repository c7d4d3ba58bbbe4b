package app.common

import app.util.AdConfigHolder

/**
 * The news category page that is selected in the news list; its id is the one the lists compare
 * against to reload when their page comes back into view.
 */
object NewsTabState {
    var selectedItemId: Long
        get() = AdConfigHolder.selectedId
        set(value) {
            AdConfigHolder.selectedId = value
        }
}
