/*
 * Android service that builds one SyncAdapter in onCreate and returns that adapter's binder from
 * onBind, so binding needs onCreate first.
 */
package com.ai.king.browser.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import account.SyncAdapter

class SyncAdapterService : Service() {
    lateinit var syncAdapter: SyncAdapter

    override fun onCreate() {
        super.onCreate()
        syncAdapter = SyncAdapter(this)
    }

    override fun onBind(intent: Intent): IBinder {
        return syncAdapter.syncAdapterBinder
    }
}
