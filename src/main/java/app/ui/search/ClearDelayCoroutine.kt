/*
 * After 200 ms, dismisses the search view's suggestions and resets the search state.
 * ClearDelayCoroutine wraps this as a suspend function that takes a scope.
 */
package app.ui.search

import kotlinx.coroutines.delay

suspend fun clearDelay(activity: SearchActivity2) {
    delay(200)
    // The delay may outlive the screen, so views are touched only while the activity is neither
    // destroyed nor finishing.
    if (!activity.isDestroyed && !activity.isFinishing) {
        activity.binding.searchView.dismissSuggestions()
        activity.resetSearchState()
    }
}

/** The launchable form of [clearDelay]; the continuation argument is unused. */
class ClearDelayCoroutine(
    private val activity: SearchActivity2,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = clearDelay(activity)
}
