/*
 * Handles a tap in a file's popup menu. The tapped entry's label resource chooses between deleting
 * and sharing the file through MediaCacheScanner, using the activity held in the shared reference,
 * and the fragment's popup is dismissed afterwards.
 */
package app.file.category

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.adapter.BaseItemAdapter
import app.adapter.OnItemClickListener
import app.browser.tasks.MediaCacheScanner
import app.filetype.FileType
import app.ui.popup.ActionItem
import kotlin.jvm.internal.Ref

class FileMenuItemListener(
    private val list: ArrayList<ActionItem>,
    private val activityRef: Ref.ObjectRef<Any?>,
    private val item: FileType,
    private val owner: FileCategoryFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        val labelRes = list[position].labelRes

        if (labelRes == 2131821565) {
            // Delete the selected file
            MediaCacheScanner.deleteFile(activityRef.element as FragmentActivity, item)
        } else if (labelRes == 2131821624) {
            // Share file based on item path
            val scanner = MediaCacheScanner
            val list = listOf(item.path)
            scanner.shareFiles(activityRef.element as Activity?, list)
        }

        // Dismissal runs on every tap, including labels that match neither action; a null popup is
        // skipped.
        owner.popupWindow?.dismiss()
    }
}
