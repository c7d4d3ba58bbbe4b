/*
 * Runs on the IntentService worker thread to keep two DebugConfig flags in step with the device:
 * whether the screen is on and whether the keyguard is locked. Each flag is written only when its
 * value changes. Only the change from locked to unlocked launches scheduledCheck through
 * CoroutineLauncher.
 */
package com.ai.king.browser.notify

import android.app.Application
import android.app.IntentService
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import app.background.DebugConfig
import app.background.scheduledCheck
import com.ai.king.browser.BaseApplication
import app.work.constraints2.AppContext
import app.work.constraints2.BookmarkActivityCompanion
import app.config.ScreenUtils
import app.coroutine.CoroutineLauncher

class BBGSerivce : IntentService("bbg") {

    override fun onHandleIntent(intent: Intent?) {
        // AppContext is attached with this service before AppContext.context is read for the
        // keyguard lookup below.
        AppContext.attach(this)

        if (BookmarkActivityCompanion.isScreenOn()) {
            if (!DebugConfig.screenOnRecorded) {
                DebugConfig.screenOnRecorded = true
                System.currentTimeMillis()
            }
        } else {
            if (DebugConfig.screenOnRecorded) {
                DebugConfig.screenOnRecorded = false
            }
        }

        val app: Application = BaseApplication.application
        val manager = AppContext.context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        // A null manager counts as unlocked, so it can also clear the flag and start the check.
        if (manager != null && manager.isKeyguardLocked) {
            if (!DebugConfig.keyguardLocked) {
                DebugConfig.keyguardLocked = true
            }
        } else {
            if (DebugConfig.keyguardLocked) {
                DebugConfig.keyguardLocked = false
                CoroutineLauncher.launch(ScreenUtils.scope, null, { scheduledCheck() }, 3)
            }
        }
    }
}
