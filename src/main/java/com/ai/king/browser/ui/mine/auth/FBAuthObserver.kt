/*
 * Releases the Facebook login state held by a ProfileHolder when the observed lifecycle owner is
 * destroyed, and ignores every other lifecycle event. On ON_DESTROY it stops the broadcast tracker
 * if it is tracking and clears it. It then drops the login callback from the callback manager and
 * clears the manager. Finally it invalidates the login session and clears it, so the holder keeps
 * no references after teardown.
 */
package com.ai.king.browser.ui.mine.auth

import account.ProfileHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl

class FBAuthObserver(private val helper: ProfileHolder) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            val localBroadcastTracker = helper.tracker
            // The receiver is unregistered only while isTracking is true, so a tracker that never
            // started is not unregistered.
            if (localBroadcastTracker != null && localBroadcastTracker.isTracking) {
                localBroadcastTracker.broadcastManager.unregisterReceiver(localBroadcastTracker.receiver)
                localBroadcastTracker.isTracking = false
            }

            helper.tracker = null
            helper.loginSession?.let { session ->
                helper.callbackManager?.let { callbackManager ->
                    session.loginManager
                    // Only CallbackManagerImpl can drop a callback by request code, so any other
                    // manager type throws FacebookException here.
                    if (callbackManager !is CallbackManagerImpl) {
                        throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                    }
                    // Drop the callback registered for the login request code
                    callbackManager.unregisterCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
                    helper.callbackManager = null
                }
                // The session is invalidated and cleared even when there is no callback manager.
                session.invalidate()
                helper.loginSession = null
            }
        }
    }
}
