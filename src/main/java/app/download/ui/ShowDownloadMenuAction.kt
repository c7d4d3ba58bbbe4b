/*
 * Opens a popup menu for a download row. Delete comes first, then open or rename, depending on
 * whether filePath exists. The popup is stored in the activity's deleteDialog and shown next to
 * the tapped view.
 */
package app.download.ui

import android.view.View
import app.config.ScreenUtils
import app.ui.popup.ActionItem
import app.ui.popup.SuggestPopup
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.ui.download.DownloadListActivity
import com.chad.library.adapter4.BaseQuickAdapter
import java.io.File
import kotlin.jvm.internal.Lambda

class ShowDownloadMenuAction(
    private val holder: DownloadItemHolder,
    private val activity: DownloadListActivity
) : Lambda<Unit>(1), (View?) -> Unit {

    override fun invoke(view: View?) {
        // A null view gives no screen position to anchor to, so nothing happens.
        if (view != null) {
            val adapter = holder.bindingAdapter as app.adapter.BaseItemAdapter
            val item = adapter.getItem(holder.bindingAdapterPosition) as DownloadData

            val actions = ArrayList<ActionItem>()
            actions.add(ActionItem(2131231825, com.ai.king.browser.R.string.dialog_delete))

            if (!File(item.filePath).exists()) {
                actions.add(ActionItem(2131231926, com.ai.king.browser.R.string.download_context_open))
            } else {
                actions.add(ActionItem(2131231953, com.ai.king.browser.R.string.download_context_rename))
            }

            // The listener gets the same actions list, so its positions follow the popup's order.
            val popup = SuggestPopup(activity, actions, ItemChildClickListener(actions, activity, item, 0))
            activity.deleteDialog = popup

            val location = IntArray(2)
            view.getLocationOnScreen(location)

            // The popup side depends on which half of the screen the item is in
            if (location[1] > ScreenUtils.getScreenHeight() / 2) {
                popup.showAbove(view)
            } else {
                popup.showBelow(view)
            }
        }
    }
}
