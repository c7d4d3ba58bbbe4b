package app.bookmark

import app.config.ScreenUtils
import kotlinx.coroutines.launch

/**
 * Deletes the bookmarks selected in the bookmark list after the confirm dialog: the list keeps
 * [remaining] at once, the database delete of [removed] runs on the shared scope.
 */
class DeleteSelectedBookmarks(
    private val owner: BookmarkSearchFragment,
    private val remaining: List<BookmarkItem>,
    private val removed: List<BookmarkItem>,
) : () -> Unit {

    override fun invoke() {
        owner.adapter.submitList(remaining)
        val viewModel = owner.viewModel
        val bookmarks = removed.map { it.bookmark }
        ScreenUtils.scope.launch {
            viewModel.deleteBookmarks(bookmarks)
        }
        owner.setSearchMode(false)
        if (remaining.isEmpty()) owner.updateEmptyState()
    }
}
