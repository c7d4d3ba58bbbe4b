/*
 * Inserts the bookmark entity through the view model's lazily created titles store, then runs
 * callback on the main thread once the insert has returned.
 */
package app.browser.history

import app.download.BookmarkEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveHistoryTask(
    private val viewModel: BrowserViewModel,
    private val entry: BookmarkEntity,
    private val callback: () -> Unit,
) {
    suspend fun execute() {
        viewModel.lazyTitles.value.insert(entry)
        withContext(Dispatchers.Main) {
            callback()
        }
    }
}
