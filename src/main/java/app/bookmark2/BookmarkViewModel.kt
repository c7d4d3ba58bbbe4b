/*
 * Holds the bookmark screen's state: result is the LiveData that loaders and searches post into,
 * and job keeps the latest folder load so the next loadFolder call can cancel it before starting
 * another on Dispatchers.IO.
 */
package app.bookmark2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bookmark.BookmarkList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookmarkViewModel : ViewModel() {
  val result = MutableLiveData<BookmarkList>()

  var job: Job? = null

  fun loadFolder(parentId: String) {
    job?.cancel(null)

    val scope = viewModelScope

    val loader = LoadFolderCoroutine(this, false, parentId)

    val dispatcher = Dispatchers.IO

    val launched = scope.launch(dispatcher) { loader.run() }

    job = launched
  }

  /** Marks [bookmarks] (and, for folders, everything inside them) deleted, then shows the folder again. */
  suspend fun deleteBookmarks(bookmarks: List<app.download.BookmarkEntity>) {
    BookmarkFolderLoader(this, bookmarks).run()
  }

  companion object {
    /**
     * Static-style entry that forwards to the instance method.
     */
    fun loadFolder(viewModel: BookmarkViewModel, parentId: String) = viewModel.loadFolder(parentId)
  }
}
