/*
 * For any broadcast that has a context, this starts BookmarkActivityCompanion with the application
 * context unless ForegroundService has already marked itself started. It then attaches the context
 * to AppContext.
 */
package com.ai.king.browser.notify.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ai.king.browser.notify.service.ForegroundService
import app.work.constraints2.AppContext
import app.work.constraints2.BookmarkActivityCompanion

class WakeUpReceiver : BroadcastReceiver() {
    override fun onReceive(app: Context?, intent: Intent?) {
        if (app != null) {
            if (!ForegroundService.started) {
                BookmarkActivityCompanion.start(app.applicationContext)
            }
            AppContext.attach(app)
        }
    }
}
