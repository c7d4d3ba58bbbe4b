/*
 * After 200 ms, dismisses the search view's suggestions and puts query into the search view as the
 * selected word. Both steps are skipped if the activity was destroyed or began finishing during
 * the delay. SelectWordCoroutine wraps this as a suspend function that takes a scope and carries
 * the query with it.
 */
package app.ui.search

import kotlinx.coroutines.delay

suspend fun selectWord(activity: SearchActivity2, query: String) {
    // 200ms delay
    delay(200);
    if (!activity.isDestroyed &&
        !activity.isFinishing
    ) {
        activity.binding.searchView.dismissSuggestions()
        activity.binding.searchView.setSelectWord(query)
    }
}

/** The launchable form of [selectWord]; the continuation argument is unused. */
class SelectWordCoroutine(
    private val activity: SearchActivity2,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = selectWord(activity, query)
}
