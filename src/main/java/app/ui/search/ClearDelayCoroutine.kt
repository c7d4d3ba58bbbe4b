package app.ui.search

import kotlinx.coroutines.delay

suspend fun clearDelay(activity: SearchActivity2) {
    // Waits 200ms, then touches views only if the activity is still alive.
    delay(200)
    if (!activity.isDestroyed && !activity.isFinishing) {
        activity.binding.searchView.dismissSuggestions()
        activity.resetSearchState()
    }
}
