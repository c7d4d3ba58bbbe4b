/*
 * Applies a new download list to the screen. It hides the list when the list is empty, sets the
 * edit icon's enabled state and tint, then submits the list to DownloadListAdapter.
 */
package app.download.ui

import android.graphics.PorterDuff
import android.view.View
import app.download.IntProvider
import com.ai.king.browser.R
import com.ai.king.browser.ui.download.DownloadListActivity

class DownloadListSubmitHandler(
    val activity: DownloadListActivity
) : (ArrayList<IntProvider>) -> Unit {
    override fun invoke(item: ArrayList<IntProvider>) {
        // An empty list hides the RecyclerView and any other size shows it again, so the
        // visibility always follows the latest submission.
        val isEmpty = item.size == 0
        if (isEmpty) {
            val binding = DownloadListActivity.bindingOf(activity)
            binding.rvDownload.setVisibility(View.GONE)
        } else {
            val binding2 = DownloadListActivity.bindingOf(activity)
            binding2.rvDownload.setVisibility(View.VISIBLE)
        }
        val adapter =
            DownloadListActivity.bindingOf(activity).rvDownload.adapter as DownloadListAdapter
        // A list of exactly two entries disables the edit icon and tints it gray_AEAEAE with
        // SRC_IN. Any other size, including zero, enables the icon and tints it black.
        val isSingle = item.size == 2
        if (isSingle) {
            val binding4 = DownloadListActivity.bindingOf(activity)
            val forward =
                binding4.ivEdit
            forward.setEnabled(false)
            val binding5 = activity.binding
            val downloadTitle = activity.getColor(R.color.gray_AEAEAE)
            val mode = PorterDuff.Mode.SRC_IN
            binding5.ivEdit.setColorFilter(downloadTitle, mode)
        } else {
            val binding6 = DownloadListActivity.bindingOf(activity)
            val forward =
                binding6.ivEdit
            forward.setEnabled(true)
            val binding7 = activity.binding
            val downloadTitle = activity.getColor(R.color.black)
            val mode = PorterDuff.Mode.SRC_IN
            binding7.ivEdit.setColorFilter(downloadTitle, mode)
        }
        // The list is submitted after the visibility and icon updates, and this happens for empty
        // lists too.
        adapter.submitList(item)
    }
}
