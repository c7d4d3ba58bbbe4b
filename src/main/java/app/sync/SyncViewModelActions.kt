package app.sync

import analytics.Analytics
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.account.ServiceLocator
import app.billing.RetryLoopCoroutine
import app.net.RequestHelper
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import util.ToastUtil

// The sync screen's actions on its SyncViewModel (a Java class without members), written beside it as
// extensions: each hands on to the account sync code (SyncManager, ConfigLoader) or the billing code.

private const val TAG = "SyncViewModel"

/** Starts a sync pass of the data kinds switched on; its end is posted as a FlagHolder. */
fun SyncViewModel.sync() = SyncManager.startSync()

/** A sync pass ended (FlagHolder): logs whether a sync job still runs. */
fun SyncViewModel.printDialogState() {
    Log.d(TAG, "sync pass ended, sync job running: ${syncJob?.isActive == true}")
}

/** The account changed (PurchaseRecord): fetches the signed-in user's purchased power again, silently. */
fun SyncViewModel.setProductInfo() {
    viewModelScope.launch(Dispatchers.IO, block = RetryLoopCoroutine(true))
}

/**
 * Signs out as the sync screen's sign-out does: ConfigLoader stops the running sync, clears the stored
 * session, enters again as a guest and removes the user's local synced data.
 */
fun SyncViewModel.logout() {
    Analytics.reportEvent("Login_quit")
    viewModelScope.launch { clearSyncData() }
}

/**
 * Deletes the account on the server (sign/logout); once the server accepts it, signs out locally as
 * [logout] does. A failure shows the network error and keeps the account signed in.
 */
fun SyncViewModel.unregister() {
    viewModelScope.launch {
        ServiceLocator.getService().logout(RequestHelper.commonParams())
            .flowOn(Dispatchers.IO)
            .catch { ToastUtil.showToast(R.string.network_error) }
            .collect { response ->
                if (response.code == 0) clearSyncData() else ToastUtil.showToast(R.string.network_error)
            }
    }
}
