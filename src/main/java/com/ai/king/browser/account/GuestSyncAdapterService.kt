package com.ai.king.browser.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import account.SyncAdapter

class GuestSyncAdapterService : Service() {
    lateinit var syncAdapter: SyncAdapter

    /**
     * onCreate runs before onBind, so the lateinit adapter is already set when onBind reads it.
     */
    override fun onCreate() {
        super.onCreate()
        syncAdapter = SyncAdapter(this)
    }

    override fun onBind(intent: Intent): IBinder {
        return syncAdapter.syncAdapterBinder
    }
}
