/*
 * Soft-deletes the given bookmarks: if the saved folder's name matches an item, the stored folder
 * id is reset to "0"; folders are expanded to their subtrees, and every entity is marked deleted,
 * timestamped and written back with insertAll.
 */
package app.bookmark2

import app.bookmark.BookmarkFolderDefaults
import app.bookmark.BookmarkType
import app.bookmark.SaveFolderName
import app.config.KvStore
import app.config.ScreenUtils
import app.download.BookmarkEntity
import app.work.constraints2.AppContext
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.launch

class BookmarkFolderLoader(
    private val viewModel: BookmarkViewModel,
    private val items: List<BookmarkEntity>
) {
  suspend fun run() {
    val currentFolder = BookmarkFolderDefaults.loadSavedFolder().second as String

    val matching = items.asSequence().filter { it.name == currentFolder }

    // The saved folder is among the items, so fall back to the root folder
    matching.forEach { _ ->
      KvStore.put("0", "BOOKMARK_FOLDER_ID")

      // Runs once per match and is not awaited, so run() continues before the name is saved.
      ScreenUtils.scope.launch { SaveFolderName("0").run() }
    }

    // A folder is replaced by itself together with its children
    val expanded = items.flatMap { b ->
      val type = b.type
      val folder = BookmarkType.FOLDER

      if (type == folder) {
        // Example: if subtreeOf(F.uuid) returns [a, b], items [F, u] become [F, a, b, u].
        val withChildren = listOf(b) + (
            app.bookmark.BookmarkLookup.subtreeOf(b.uuid))
        withChildren
      } else {
        val single = listOf(b)
        single
      }
    }

    val updated = expanded.map { b ->
      b.markDeleted()

      val now = AppContext.now()
      b.updateTime = now

      b
    }

    val dao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao()
        .getQuickIconDao()

    dao.insertAll(updated)
  }
}
