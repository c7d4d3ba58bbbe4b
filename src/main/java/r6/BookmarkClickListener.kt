/*
 * Handles clicks on the bookmark screen, choosing the action by the mode given at construction.
 * Modes 0 and 1 read the selected BookmarkItem entries of activity.viewModel's adapter to export
 * or delete them; other modes switch the pager page, go back, start folder creation, confirm
 * clearing history, or by default leave edit and search mode. Extending Lambda and Function1 lets
 * an instance stand where a (View) -> Unit is expected.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package r6

import app.download.BookmarkEntity
import android.content.Intent
import android.view.View
import app.bookmark.DeleteSelectedBookmarks
import com.ai.king.browser.R
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import com.ai.king.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import app.workdb.CollectionUtils2
import kotlin.jvm.internal.Lambda
import app.browser.tasks.ConfirmDialog
import app.bookmark.BookmarkItem
import app.bookmark.BookmarkType
import app.browser.history.ActionSupplier
import util.ToastUtil

class BookmarkClickListener(
    val activity: BookmarkActivity,
    val mode: Int
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) = handleClick(view)

    fun handleClick(view: View) {
        when (mode) {
            0 -> {
                val fragment = activity.viewModel
                // Folders are never added to the export list, and a single selected folder stops
                // the export and shows a message instead.
                var hasFolder = false

                val selectedBookmarks = mutableListOf<BookmarkEntity>().apply {
                    fragment.adapter.items.filterIsInstance<BookmarkItem>().forEach { item ->
                        if (item.isSelected) {
                            val bookmark = item.bookmark
                            if (bookmark.type == BookmarkType.FOLDER) {
                                hasFolder = true
                            } else {
                                add(bookmark)
                            }
                        }
                    }
                }

                when {
                    hasFolder -> fragment.context?.let {
                        ToastUtil.showMessage(R.string.only_bookmark_please)
                    }

                    else -> fragment.exportLauncher?.launch(
                        fragment.context?.let { context ->
                            CollectionUtils2.createSelectFolderIntent(
                                context,
                                selectedBookmarks,
                                fragment.currentParentId
                            )
                        }
                    )
                }
            }

            1 -> {
                val fragment = activity.viewModel
                val selected = mutableListOf<BookmarkItem>().apply {
                    fragment.adapter.items.filterIsInstance<BookmarkItem>().forEach {
                        if (it.isSelected) add(it)
                    }
                }
                // DeleteSelectedBookmarks receives the items to keep as well as those to delete.
                val unselected = mutableListOf<BookmarkItem>().apply {
                    fragment.adapter.items.filterIsInstance<BookmarkItem>().forEach {
                        if (!it.isSelected) add(it)
                    }
                }

                // The folder wording is used when at least one selected item is a folder.
                val resId = when {
                    selected.any { it.bookmark.type == BookmarkType.FOLDER } ->
                        R.string.folderdelete_confirm_message

                    else -> R.string.delete_confirm_message
                }

                fragment.showConfirmDialog(
                    fragment.getString(R.string.delete),
                    fragment.getString(resId),
                    DeleteSelectedBookmarks(fragment, unselected, selected)
                )
            }

            // Pages 0 and 1 are the two tabs in the order BookmarkInitAction adds them.
            2 -> activity.binding.viewPager.setCurrentItem(0, true)
            3 -> activity.binding.viewPager.setCurrentItem(1, true)
            4 -> activity.onBackPressed()
            5 -> {
                val fragment = activity.viewModel
                fragment.importLauncher?.launch(
                    Intent(fragment.context, CreateBookmarkFolderActivity::class.java)
                )
            }

            6 -> {
                val fragment = activity.fragmentListLazy.value
                val items = fragment.historyAdapter.items
                // The dialog opens only when the history list has entries; its positive action is
                // ActionSupplier with mode 0, and the dialog is kept in fragment.confirmDialog.
                if (!items.isNullOrEmpty()) {
                    val title = fragment.getString(R.string.delete)
                    val message = fragment.getString(R.string.delete_confirm_history)
                    val positiveText = fragment.getString(R.string.delete_confirm)
                    val negativeText = fragment.getString(R.string.delete_cancel)
                    val onPositiveClick = ActionSupplier(fragment, 0)
                    val dialog = ConfirmDialog()
                    dialog.setTitleAndMessage(title, message)
                    dialog.setButtonTexts(positiveText, negativeText)
                    dialog.onPositiveClick = onPositiveClick
                    fragment.confirmDialog = dialog
                    dialog.show(fragment.parentFragmentManager, "")
                }
            }

            else -> {
                // Any other mode, such as 7, does the same edit and search reset that
                // BookmarkPageChangeListener does on a page change.
                activity.toggleEditMode(false)
                activity.viewModel.setSearchMode(false)
            }
        }
    }
}
