package app.news

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Forwards a row click to the adapter's listener after a short delay.
class DelayedVisibilityUpdate(
    private val view: View?,
    private val adapter: MoreOptionsAdapter,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Waits 234 ms before forwarding. A null view skips the click, but only after the delay has
     * run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(234L)
        if (view != null) {
            adapter.onItemClick.invoke(view, position)
        }
    }
}
