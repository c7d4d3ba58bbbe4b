/*
 * Handles a tap in a popup action list, choosing by kind and by the tapped ActionItem's titleRes.
 * Kind 0 serves the download list: open passes the entry to ActivityNavigator, rename opens an
 * edit dialog, and delete asks the activity for confirmation. Any other kind serves the file
 * category screen, where delete asks for confirmation and send shares the item's path as files.
 * owner and payload are cast to the types that kind implies, so a mismatched pairing throws
 * ClassCastException.
 */
package app.download.ui

import android.view.View
import app.browser.tasks.MediaCacheScanner
import app.filetype.FileType
import app.ui.popup.ActionItem
import app.workdb.ActivityNavigator
import base.BaseActivity
import com.ai.king.browser.R
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.ui.download.DownloadListActivity
import com.ai.king.browser.ui.file.FileCategoryActivity
import com.bumptech.glide.c_2
import com.chad.library.adapter4.BaseQuickAdapter
import app.adapter.OnItemClickListener
import app.adapter.BaseItemAdapter
import kotlin.jvm.internal.Ref
import utils.BookmarkUtils

class ItemChildClickListener(val list: ArrayList<*>, val owner: BaseActivity<*>, val payload: Any, val kind: Int): OnItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        when (kind) {
            0 -> {
                val that = owner as DownloadListActivity
                val item = payload as DownloadData
                when ((list[position] as ActionItem).titleRes) {
                    R.string.download_context_open -> {
                        // Titles starting with data: go to downloadDataUrl along with an
                        // AdapterRefreshAction for the activity. All other titles go to
                        // startDownload, with the subtitle passed first.
                        if (item.title.startsWith("data:")) {
                            ActivityNavigator.downloadDataUrl(item.title, item.subtitle, AdapterRefreshAction(that))
                        } else {
                            ActivityNavigator.startDownload(item.subtitle, item.title)
                        }

                    }

                    R.string.download_context_rename -> {
                        // The name sits in an ObjectRef so that RenameConfirmCallback gets the
                        // same mutable holder and not a fixed string.
                        val filename = Ref.ObjectRef<String>()
                        filename.element = item.subtitle
                        val edit = c_2.A(filename.element)
                        val editStr = if (edit.isNotEmpty()){
                            // A non-empty edit must occur past the first character of the name, or
                            // substring throws. The -1 also drops the character before it: for
                            // name "a.b" and edit "b", lastIndexOf is 2 and the field shows "a".
                            filename.element.substring(0, filename.element.lastIndexOf(edit)-1)
                        } else {
                            filename.element
                        }
                        val edittui = EditDialogFragment()
                        edittui.editStr = editStr
                        edittui.onConfirm = RenameConfirmCallback(that, edit, item, filename, 0)
                        edittui.showDialog(that.supportFragmentManager)

                    }

                    R.string.dialog_delete -> that.showConfirmDialog(item)
                }
                // The dismiss runs after every tap, even when titleRes matches no branch.
                that.deleteDialog?.dismiss()
            }
            else -> {
                val that = owner as FileCategoryActivity
                val item = payload as FileType
                val endItem = list[position] as ActionItem
                when (endItem.titleRes) {
                    R.string.dialog_delete -> {
                        MediaCacheScanner.showConfirmDialog(that, item)
                    }
                    R.string.popup_send -> {
                        // The item's path is turned into files by BookmarkUtils.toFiles before
                        // sharing.
                        MediaCacheScanner.shareFiles(that, BookmarkUtils.toFiles(item.path))
                    }
                }
                // As with kind 0, the popup is dismissed whatever action was chosen.
                that.popupMenu?.dismiss()
            }
        }

    }
}
