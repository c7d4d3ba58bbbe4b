/*
 * Reads the sync manager's stored login info once, when the dialog is built: login status 0 counts
 * as a guest, the title falls back to the not-logged-in text, and the positive button's label and
 * target screen both follow the same guest flag.
 */
package app.browser.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.domain.BrowserSyncManager
import com.ai.king.browser.R

/**
 * The settings sheet's account dialog: shows who is signed in, and leads a guest to sign-in and
 * a signed-in user to sync.
 */
class AccountManageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val info = BrowserSyncManager.getEnterRespInfo()
        val guest = BrowserSyncManager.getLoginStatus() == 0
        val title = if (guest || info?.nickname.isNullOrEmpty()) getString(R.string.not_login) else info?.nickname
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setNegativeButton(R.string.cancel, null)
        // An id of -1 marks no account, so the ID line is left out then, as it is when no info is
        // stored.
        if (info != null && info.userId != -1L) builder.setMessage("ID:${info.userId}")
        return builder
            .setPositiveButton(if (guest) R.string.account_sign_in else R.string.account_sync) { _, _ ->
                activity?.startScreen(if (guest) LOGIN_ACTIVITY else SYNC_ACTIVITY)
            }
            .create()
    }

    companion object {
        private const val LOGIN_ACTIVITY = "com.ai.king.browser.ui.mine.login.LoginActivity"
        private const val SYNC_ACTIVITY = "com.ai.king.browser.ui.mine.login.SyncActivity"
    }
}
