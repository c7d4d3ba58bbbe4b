/*
 * Deletes one confirmed bookmark: the adapter row is removed first so the list updates at once,
 * then the stored record is deleted in a coroutine.
 */
package app.bookmark

import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import app.config.ScreenUtils
import app.download.BookmarkEntity
import kotlinx.coroutines.launch

class DeleteBookmarkTask(
    private val owner: BookmarkFragment,
    val position: Int,
    val payload: BookmarkEntity
) : () -> Unit {

    override fun invoke() {
        owner.adapter.removeItem(position)
        val viewModel = owner.viewModel
        val bookmarks = listOf(payload)
        ScreenUtils.scope.launch {
            viewModel.deleteBookmarks(bookmarks)
        }
        // Checked without waiting for the coroutine, so emptying the list resets the screen at
        // once.
        if (owner.adapter.items.isNullOrEmpty()) {
            owner.setSearchMode(false)
            owner.updateEmptyState()
        }
    }

}
