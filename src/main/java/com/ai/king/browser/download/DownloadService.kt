/*
 * Runs as a foreground service while downloads are in progress. Its state is shared through
 * companion fields. onStartCommand either stops the service or promotes it to the foreground. When
 * stopping, it keeps or removes the notification depending on the intent action. When promoting,
 * it uses the last notification built by DownloadNotifications.
 */
package com.ai.king.browser.download

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import android.util.Log
import android.util.SparseArray
import app.download2.DownloadNotifications
import java.io.File
import java.util.Objects

class DownloadService : Service() {
    companion object {
        /**
         * Fixed folder "Download/Browser" under the root of external storage, joined with the
         * platform separator.
         */
        val downloadDir = Environment.getExternalStorageDirectory().absolutePath +
                File.separator + "Download" + File.separator + "Browser"


        /**
         * Read by DownloadEventReceiver to decide whether a refresh must be queued; not assigned
         * in this class.
         */
        var active = false

        /** The same flag as [active]: the service runs in the foreground for a download. */
        val isActive: Boolean
            get() = active

        /**
         * Another alias of [active].
         */
        val isForeground: Boolean
            get() = active
        /**
         * Id that startForeground posts the notification under; stays 0 unless assigned elsewhere.
         */
        var notificationId = 0
        val lock = arrayOf<Byte>()
        val pendingActions = SparseArray<Any>()
        val activeTasks = SparseArray<Any>()

        /** Same as [activeTasks]: the running downloads' contexts, by task id. */
        val tasks: SparseArray<Any>
            get() = activeTasks

    }

    /**
     * Returning null means components can start this service but cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent comes from a sticky restart with no pending command, so the service only
        // drops its foreground state and notification.
        if (intent == null) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            return super.onStartCommand(intent, flags, startId)
        }
        if (intent.action == "ACTION_STOP") {
            // DETACH leaves the last notification on screen after the service stops, while
            // ACTION_STOP_CLEAR removes it.
            stopForeground(STOP_FOREGROUND_DETACH)
            stopSelf()
        } else if (intent.action == "ACTION_STOP_CLEAR") {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        } else {
            val i = DownloadNotifications.notificationCounter
            val notification = DownloadNotifications.lastNotification
            Objects.toString(notification)
            // If promotion to the foreground is refused, the error is logged and the service stops
            // instead of running in the background.
            try {
                startForeground(notificationId, notification)
            } catch (e: Exception) {
                Log.e("DownloadService", "startForeground failed", e)
                stopSelf()
            }
        }
        // Service's default result is sticky, which is why the null-intent case above can occur.
        return super.onStartCommand(intent, flags, startId)
    }
}
