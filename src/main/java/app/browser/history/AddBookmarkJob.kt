package app.browser.history

import app.download.BookmarkEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Adds [entity] to the bookmarks from a history entry's menu, as the block that the history
 * screen launches: SaveHistoryTask's insert, then [callback] on the main thread.
 */
class AddBookmarkJob(
    private val model: BrowserViewModel,
    private val entity: BookmarkEntity,
    private val callback: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val save: suspend () -> Any? = { SaveHistoryTask(model, entity, callback).execute() }
        return save.startCoroutineUninterceptedOrReturn(continuation)
    }
}
