package com.ai.king.browser.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import account.AccountAuthenticator

/** The service the account framework binds for the app's account type: it hands out [AccountAuthenticator]. */
class GuestSyncAdapterService : Service() {
    lateinit var syncAdapter: AccountAuthenticator

    /**
     * onCreate runs before onBind, so the lateinit adapter is already set when onBind reads it.
     */
    override fun onCreate() {
        super.onCreate()
        syncAdapter = AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder {
        return syncAdapter.iBinder
    }
}
