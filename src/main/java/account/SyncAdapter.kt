/*
 * Runs the app's sync whenever the system sync framework asks this adapter to sync.
 */
package account

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle

import app.sync.SyncManager

/**
 * The true flag is the framework's autoInitialize setting.
 */
class SyncAdapter(context: Context) : AbstractThreadedSyncAdapter(context, true) {
    override fun onPerformSync(
        account: Account?,
        extras: Bundle?,
        authority: String?,
        provider: ContentProviderClient?,
        syncResult: SyncResult?
    ) {
        // Account, extras, authority, provider and syncResult are all ignored, and nothing is
        // written to syncResult.
        SyncManager.startSync()
    }
}
