package app.bookmark

import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block the folder picker's item click launches: moves the handed-over bookmarks into the
 * picked folder and closes the picker with that folder as its result ([moveAndFinish]).
 */
class MoveToFolderBlock(
    private val activity: SelectBookmarkFolderActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        moveAndFinish(activity)
    }
}
