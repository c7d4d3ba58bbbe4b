package com.ai.king.browser.download

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import org.robolectric.Robolectric
import android.os.Looper
import app.download.ReaderSettings
import app.download2.DownloadNotifications
import app.workdb.ActivityNavigator
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.download.DownloadListActivity
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job D4: after the app's start (the notification permission allowed), a running download posts
 * its progress notification, whose button ("cancel", 3) reaches DownloadEventReceiver (as the
 * manifest registers it) and stops the download, leaving its row paused; "open the list" (6) opens
 * the downloads screen, and "open" (5) hands the finished file to a viewer.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadNotificationActionsTest {
    private lateinit var server: ServerSocket
    private lateinit var base: String

    /** Serves 2 MB slowly (16 KB every 40 ms, about 5 s), so the download is still running when it is cancelled. */
    @Before
    fun startServer() {
        server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        base = "http://127.0.0.1:${server.localPort}"
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) {
                    try {
                        socket.use { s ->
                            val reader = s.getInputStream().bufferedReader()
                            while (reader.readLine()?.isNotEmpty() == true) { }
                            val out = s.getOutputStream()
                            val size = 2 shl 20
                            out.write("HTTP/1.1 200 OK\r\nContent-Type: application/zip\r\nContent-Length: $size\r\nConnection: close\r\n\r\n".toByteArray())
                            val chunk = ByteArray(16 shl 10) { 7 }
                            repeat(size / chunk.size) {
                                out.write(chunk)
                                out.flush()
                                Thread.sleep(40)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun cancelStopsTheDownloadAndTheOtherActionsOpenTheListAndTheFile() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The device's shared storage has room to spare.
        org.robolectric.shadows.ShadowStatFs.registerStats(ActivityNavigator.downloadDir, 100_000, 100_000, 100_000)
        val url = "$base/files/archive.zip"
        ActivityNavigator.startDownload("archive.zip", url)
        idleUntil { row(url, "archive.zip")?.let { it.status == 2 && it.count > 0 } == true }
        val taskId = row(url, "archive.zip")!!.taskId
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        idleUntil { shadowOf(nm).getNotification(taskId) != null }

        // Cancel, with the running download's notification button.
        val shown = shadowOf(nm).getNotification(taskId).contentView.apply(app, FrameLayout(app))
        shown.findViewById<View>(R.id.progress_action).performClick()
        idleUntil { row(url, "archive.zip")?.status == 3 }
        val stopped = row(url, "archive.zip")!!
        assertTrue(stopped.count in 1..99)
        // The paused row keeps the download's total, which the list shows as done/total.
        assertEquals((2 shl 20).toLong(), stopped.endTime)
        assertTrue(File(ActivityNavigator.downloadDir, "archive.zip").length() < (2 shl 20))

        // "Open the list", as the paused download's notification sends it.
        app.sendBroadcast(shadowOf(DownloadNotifications.createActionIntent(taskId, 6, url, "archive.zip")).savedIntent)
        idleUntil { true }
        val list = shadowOf(app).nextStartedActivity
        assertEquals(DownloadListActivity::class.java.name, list.component?.className)
        assertTrue(list.getBooleanExtra("PUSH_TO", false))

        // "Open" a finished file: a viewer is offered the file through the app's file provider.
        File(ActivityNavigator.downloadDir, "notes.txt").apply { parentFile!!.mkdirs(); writeText("notes") }
        app.sendBroadcast(shadowOf(DownloadNotifications.createActionIntent(5001, 5, "$base/files/notes.txt", "notes.txt")).savedIntent)
        idleUntil { true }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data?.scheme)
        assertTrue(view.data!!.path!!.endsWith("/Download/Browser/notes.txt"))
    }

    private fun row(url: String, name: String) =
        Executors.newSingleThreadExecutor().submit<ReaderSettings?> {
            BrowserDB.getInstance().downloadDataDao().getTaskByUrlAndFileName(url, name)
        }.get()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out")
    }
}
