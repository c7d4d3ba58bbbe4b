/*
 * Handles taps on download notifications. It reads the URL, id, action code, file path and file
 * name from the intent extras, then passes the action code to the notification, navigation and
 * file-opening helpers. Actions 5 and 4 first cancel the download's notification. Action 5 also
 * checks DownloadService.active to decide whether ActivityNavigator should keep a pending refresh.
 */
package com.ai.king.browser.download

import analytics.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import app.media.FileOpenUtils
import app.workdb.ActivityNavigator
import app.download2.DownloadNotifications

class DownloadEventReceiver() : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A broadcast missing either the intent or the context is ignored.
        intent ?: return
        context ?: return
        // Any exception from the handlers below ends onReceive with no further work.
        try {
            // A broadcast with no URL is dropped before any action runs, even for actions that
            // only use the id or path.
            val downloadUrl = intent.getStringExtra("KEY_URL") ?: return
            // Defaults to -1 when the extra is absent; that id is still passed on to the helpers.
            val downloadId = intent.getIntExtra("KEY_ID", -1)//获取广播数据
            val action = intent.getIntExtra("KEY_ACTION", -1)
            val filePath = intent.getStringExtra("KEY_FILE_PATH") ?: ""
            val fileName = intent.getStringExtra("KEY_FILE_NAME") ?: ""
            // An unknown action code, including the -1 default, matches no branch and does
            // nothing.
            when (action) {
                5 -> {
                    DownloadNotifications.cancelNotification(downloadId)
                    ActivityNavigator.openDownloadedFile(context, downloadUrl, downloadId, fileName)
                    if (DownloadService.active) {
                        ActivityNavigator.setPendingRefresh(true)
                    }
                }

                6 -> {
                    ActivityNavigator.openDownloadPage(fileName, downloadUrl)
                }

                3 -> {
                    ActivityNavigator.cancelDownloadTask(downloadId)
                }

                4 -> {
                    DownloadNotifications.cancelNotification(downloadId)
                    FileOpenUtils.openFileByPath(context, filePath)
                    Analytics.trackEventWithArg("Kib_push_click", "download")

                    AnalyticsEvents.trackFirstEventWithArg(Analytics.eventLogger, "download")
                }

            }
        } catch (e: Exception) {
        }
    }


}
