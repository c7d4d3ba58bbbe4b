package app.file.category

import android.view.View
import app.adapter.BaseItemAdapter
import base.BaseActivity
import com.ai.king.browser.ui.file.FileCategoryActivity

/** The grid adapter of the image and video categories (FileCategoryAdapter) under its callers' name. */
typealias MediaAdapter = FileCategoryAdapter

/** The cell's view, whose context loads the thumbnail. */
val MediaItemViewHolder.owner: View
    get() = itemView

/** Drops one row and tells the list. */
fun BaseItemAdapter.removeAt(index: Int) {
    items.removeAt(index)
    notifyItemRemoved(index)
}

/** The screen's view binding, under the name the delete observer calls. */
fun BaseActivity<*>.requireViewBinding() = requireBinding()

/** Reloads the category's files (a scan finished or files changed). */
fun FileCategoryActivity.refreshData() = loadFiles()

/** The deleted files of a delete event. */
val analytics.DeleteFileRequest.items: List<Any?>
    get() = data
