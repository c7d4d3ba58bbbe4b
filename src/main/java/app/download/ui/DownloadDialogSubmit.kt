/*
 * Handles the download confirm dialog's submit click. It sets the red-point flag in KvStore, posts
 * DefaultPayload(0) and dismisses the dialog. Then it passes the trimmed file name and the chosen
 * item to the dialog's onConfirm callback and reports a click event.
 */
package app.download.ui

import android.view.View
import analytics.Analytics
import analytics.DefaultPayload
import app.config.KvStore
import app.databinding.ConfirmDialogBinding2
import com.jeremyliao.liveeventbus.LiveEventBus as AppEventBus
import kotlin.jvm.internal.Lambda

class DownloadDialogSubmit(
    private val dialog: DownloadTipsDialog,
    private val binding: ConfirmDialogBinding2
) : Lambda<Unit>(1), (View?) -> Unit {

    override fun invoke(view: View?) {
        KvStore.put(true, "SHOW_DOWNLOAD_RED_POINT_KEY")
        AppEventBus.get<Any>(DefaultPayload::class.java.name).post(DefaultPayload(0))
        dialog.dismissAllowingStateLoss()

        val items = dialog.items
        val size = items.size
        val callback = dialog.onConfirm

        // No items gives the callback null and one item gives that item. More than one uses the
        // selected item of videoList's adapter, which must be a VideoListAdapter.
        if (size <= 0) {
            callback?.invoke(binding.fileNameInput.text.toString().trim(), null)
        } else if (items.size == 1) {
            callback?.invoke(binding.fileNameInput.text.toString().trim(), items[0])
        } else {
            callback?.invoke(
                binding.fileNameInput.text.toString().trim(),
                (binding.videoList.adapter as VideoListAdapter).selectedItem
            )
        }

        Analytics.reportEvent("KiB_Download_btn_click")
    }
}
