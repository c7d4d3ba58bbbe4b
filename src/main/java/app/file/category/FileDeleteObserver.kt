/*
 * Keeps a FileCategoryActivity in step with bus events. Kind 0 handles a DeleteFileRequest by
 * removing the deleted files from the list, and any other kind treats the value as DeviceInfo and
 * reloads through refreshData. Category types 0 and 1 show a MediaAdapter and all others a
 * FileAdapter, so removal picks the adapter by categoryType. After removal, the empty state is
 * recomputed from the adapter's item count, or 0 when there is no adapter.
 */
package app.file.category

import androidx.lifecycle.Observer
import com.ai.king.browser.ui.file.FileCategoryActivity
import analytics.DeleteFileRequest
import analytics.DeviceInfo
import app.filetype.FileType
import app.databinding.ActivityFileCategoryBinding

class FileDeleteObserver(private val f: FileCategoryActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as DeleteFileRequest

                if (f.categoryType != 0 && f.categoryType != 1) {
                    val adapter = (f.requireViewBinding() as ActivityFileCategoryBinding).recyclerView.adapter as FileAdapter
                    // Each deleted item removes at most one row, the first whose path matches,
                    // because the inner loop breaks after a match. Example: deleting A and B from
                    // [A, C, B] leaves [C].
                    for (deletedItem in event.items as List<FileType>) {
                        for (existing in adapter.items as List<FileType>) {
                            if (existing.path == deletedItem.path) {
                                // Remove the first entry with the same path
                                val index = adapter.items.indexOf(existing)
                                if (index != -1) {
                                    adapter.removeAt(index)
                                }
                                break
                            }
                        }
                    }
                    adapter.notifyDataSetChanged() // Notify adapter of the updated list
                } else {
                    val adapter = (f.requireViewBinding() as ActivityFileCategoryBinding).recyclerView.adapter as MediaAdapter
                    for (deletedItem in event.items as List<FileType>) {
                        for (existing in adapter.items as List<FileType>) {
                            if (existing.path == deletedItem.path) {
                                // Remove the first entry with the same path
                                val index = adapter.items.indexOf(existing)
                                if (index != -1) {
                                    adapter.removeAt(index)
                                }
                                break
                            }
                        }
                    }
                    adapter.notifyDataSetChanged() // Notify adapter of the updated list
                }

                // Update empty state
                f.updateEmptyState(
                    (f.requireViewBinding() as ActivityFileCategoryBinding).recyclerView.adapter?.itemCount ?: 0
                )
            }
            else -> {
                // A value of any other type makes this cast throw before refreshData runs.
                value as DeviceInfo
                f.refreshData()
            }
        }

    }
}
