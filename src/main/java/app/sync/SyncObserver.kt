/*
 * Observes values for the sync screen. Kind 0 takes a FlagHolder sync result, stops the progress
 * spin, re-enables the sync button and picks the toast from its enabled flag. Other kinds take a
 * PurchaseRecord and close the activity.
 */
package app.sync

import androidx.lifecycle.Observer
import com.ai.king.browser.R
import com.ai.king.browser.ui.mine.login.SyncActivity
import analytics.FlagHolder
import analytics.PurchaseRecord
import app.databinding.SyncActivityBinding
import util.ToastUtil

class SyncObserver(
    private val kind: Int,
    private val activity: SyncActivity,
): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A value of another type throws a ClassCastException here.
                value as FlagHolder
                (activity.binding as SyncActivityBinding?)!!.progress.clearAnimation()
                (activity.binding as SyncActivityBinding?)!!.sync.isEnabled = true
                if (value.enabled) {
                    ToastUtil.showToast(R.string.sync_yes, context = activity)
                } else {
                    ToastUtil.showToast(R.string.sync_no, context = activity)
                }
            }
            else -> {
                value as PurchaseRecord
                activity.finish()
            }
        }
    }
}
