/*
 * Handles a row tap by passing the row's DownloadData to the activity's showConfirmDialog.
 */
package app.download.ui

import android.view.View
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.ui.download.DownloadListActivity
import com.chad.library.adapter4.BaseQuickAdapter
import kotlin.jvm.internal.Lambda

class OnItemTapped(
    private val holder: DownloadItemHolder,
    private val activity: DownloadListActivity
) : Lambda<Unit>(1), (View?) -> Unit {

    override fun invoke(view: View?) {
        val adapter = holder.bindingAdapter as app.adapter.BaseItemAdapter
        // The item is looked up at the holder's current position when the tap happens, not when
        // the row was bound.
        val item = adapter.getItem(holder.bindingAdapterPosition) as DownloadData
        activity.showConfirmDialog(item)
    }
}
