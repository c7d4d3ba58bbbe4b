/*
 * Confirms sign-out and finishes it, chosen by kind. Kind 1 is used as the confirm action of
 * SyncClickHandler's dialog: it shows a loading dialog and runs loadConfig in the SyncViewModel
 * scope. It passes a kind 0 callback, which dismisses that dialog, opens a blank tab, closes the
 * activity and toasts the sign-out.
 */
package app.sync

import base.LoadingDialog
import app.screenshot.TabManager
import util.ToastUtil
import com.ai.king.browser.R
import com.ai.king.browser.ui.mine.login.SyncActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SyncCallback(
    private val kind: Int,
    private val activity: SyncActivity,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.run {
                    presenter?.dismissAllowingStateLoss()
                    TabManager.addWebTab(0, "about:blank")
                    activity.finish()
                    ToastUtil.showToast(R.string.sign_out_succ, context = activity)
                }
            }

            else -> {
                activity.run {
                    val loadingDialog = LoadingDialog()
                    presenter = loadingDialog
                    loadingDialog.show(activity.supportFragmentManager)
                    // The !! throws if the activity has no viewModel at this point.
                    val model = viewModel as SyncViewModel?
                    val callback = SyncCallback(0, this)
                    model!!.viewModelScope.launch {
                        loadConfig(callback)
                    }
                }
            }
        }
    }
}
