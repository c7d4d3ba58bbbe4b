package app.sync

import androidx.lifecycle.viewModelScope
import app.account.ServiceLocator
import app.net.RequestHelper
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import util.ToastUtil

// The sync screen's account deletion on its SyncViewModel (a Java class without members), written beside
// it as an extension: it hands on to the backend's sign/logout and ConfigLoader's clear.

/**
 * Deletes the account on the server (sign/logout); once the server accepts it, signs out locally
 * (clearSyncData). A failure shows the network error and keeps the account signed in.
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
