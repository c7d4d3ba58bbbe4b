package app.download2

import com.ai.king.browser.R
import util.ToastUtil

/** Tells the user whether a download's file was deleted (the download file scan calls it so, on the main thread). */
fun BillingViewModel(deleted: Boolean) {
    ToastUtil.showToast(if (deleted) R.string.delete_success else R.string.delete_failed)
}
