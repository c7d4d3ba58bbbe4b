/*
 * Firebase messaging hooks. Each incoming message is reported as an fcm_receive event. Each new
 * token is saved through ActivityNavigator and passed to AppsFlyer as its uninstall token.
 */
package com.ai.king.browser.notify.service

import android.os.BaseBundle
import ads.InsertAdCallback
import analytics.Analytics
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.workdb.ActivityNavigator

class FirebaseCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The event is sent before the payload is looked at, so every message is counted, even one
        // with no data.
        Analytics.reportEvent("fcm_receive")
        if (remoteMessage != null) {
            val data = remoteMessage.data
            if (data != null) {
                val string = data.toString()
                val type = data.getOrDefault("type", null) as String?
                val newId = data.getOrDefault("news_id", null) as String?
            }
        }
    }

    override fun onNewToken(token: String) {      //push token,push
        ActivityNavigator.saveToken(token)

        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }

    companion object {
        @JvmField
        var callback: InsertAdCallback? = null
    }
}
