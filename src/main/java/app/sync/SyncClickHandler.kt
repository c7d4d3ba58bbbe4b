/*
 * Runs the sync screen's click actions, chosen by kind. Kind 0 starts a sync and spins the
 * progress view, 1 goes back and 2 opens sync settings. Kind 3 leaves sync: it cancels the running
 * job and clears the stored enter response and the synced data. Any other kind asks for
 * confirmation before signing out through SyncCallback kind 1.
 */
package app.sync

import analytics.Analytics
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.lifecycle.viewModelScope
import com.ai.king.browser.R
import com.ai.king.browser.ui.mine.login.SyncActivity
import com.ai.king.browser.ui.mine.login.SyncSettingActivity
import app.file.category.SingletonProvider
import app.browser.tasks.ConfirmDialog
import app.domain.BrowserSyncManager
import app.databinding.SyncActivityBinding
import kotlinx.coroutines.launch

class SyncClickHandler(
    private val kind: Int,
    private val activity: SyncActivity,
) : Function1<Any?, Unit> {
    fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The disabled button blocks repeated taps while a sync runs. SyncObserver kind 0
                // re-enables it and stops the animation when the result arrives.
                activity.run {
                    (binding as SyncActivityBinding).sync.isEnabled =
                        false
                    // Gives one full turn around the view's centre every 1000 ms, repeating until
                    // clearAnimation is called.
                    val animation = RotateAnimation(
                        0.0f,
                        359.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    animation.duration = 1000
                    animation.repeatCount = Animation.INFINITE
                    (binding as SyncActivityBinding).progress.startAnimation(
                        animation
                    )
                    SyncManager.startSync()
                }
            }

            1 -> activity.onBackPressed()
            2 -> {
                SyncSettingActivity.DEFAULT_CONFIG.open(activity)
            }

            3 -> {
                activity.run {
                    val model = viewModel as SyncViewModel?
                    Analytics.reportEvent("Login_quit")
                    // syncJob can be null when no sync has started, in which case the cancel is
                    // skipped.
                    SyncManager.syncJob?.cancel()
                    BrowserSyncManager.clearEnterResp()
                    model!!.viewModelScope.launch {
                        clearSyncData()
                    }
                }
            }

            else -> {
                val dialog = ConfirmDialog()
                dialog.setTitle(
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.sign_out_desc)
                )
                dialog.setButtons(
                    activity.getString(R.string.sign_out),
                    activity.getString(R.string.un_sync)
                )
                dialog.onConfirm = SyncCallback(1, activity)
                // The cancel button gets the shared NO_OP action, so only confirming signs out.
                dialog.onCancel = SingletonProvider.NO_OP
                dialog.show(activity.supportFragmentManager)
            }
        }
    }

    override fun invoke(p1: Any?) {
        // Any argument that is not a View or null throws a ClassCastException.
        onClick(p1 as View?)
    }
}
