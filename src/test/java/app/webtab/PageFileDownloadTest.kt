package app.webtab

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.ai.king.browser.R
import app.browser.chrome.WebViewHost
import app.download.ui.DownloadItemHolder
import app.download.ui.DownloadConfirmDialog
import app.screenshot.TabManager
import app.workdb.ActivityNavigator
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.download.DownloadListActivity
import com.ai.king.browser.ui.main.MainActivity
import example.service.backend.BackendServer
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job D1: a page's download link (the web view's download listener, as WebViewHost sets it) asks
 * with the app's confirm sheet; Download fetches the file from the local server into the app's
 * folder with the source's bytes, its row ends finished (and stays so), and the completion notification shows.
 */
@RunWith(RobolectricTestRunner::class)
class PageFileDownloadTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("backend.files.delay")
    }

    @Test
    fun linkOnPageDownloadsTheFile() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openMainScreen(app)
        val webView = TabManager.browser!!.webView
        val url = server.baseUrl() + "/files/guide.pdf"
        val source = File(BackendServer.defaultDataDir().toFile(), "files/guide.pdf").readBytes()

        shadowOf(webView).downloadListener.onDownloadStart(url, "Mozilla/5.0", "", "application/pdf", source.size.toLong())

        var sheet: DownloadConfirmDialog? = null
        idleUntil {
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<DownloadConfirmDialog>().firstOrNull()
            sheet?.isResumed == true
        }
        assertEquals("guide.pdf", sheet!!.binding.fileNameInput.text.toString())
        sheet!!.binding.btnDownload.performClick()

        val file = File(ActivityNavigator.downloadDir, "guide.pdf")
        idleUntil { row(url, "guide.pdf")?.status == 4 && file.length() == source.size.toLong() }
        // The finished state is the last written: no progress write of the download lands after it.
        Thread.sleep(300)
        idleUntil { true }
        assertEquals(4, row(url, "guide.pdf")!!.status)
        assertArrayEquals(source, file.readBytes())
        assertEquals(100, row(url, "guide.pdf")!!.count)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(nm).allNotifications.isNotEmpty())
    }

    /**
     * A 2 MB file (which OkDownload would split over connections) from a slow server, paused and resumed
     * with its row's button in the downloads list: it resumes where it stopped and ends finished, with the
     * source's bytes and the completion notification.
     */
    @Test
    fun bigFilePausedAndResumedInTheListEndsFinished() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openMainScreen(app)
        val data = java.nio.file.Files.createTempDirectory("backend").toFile()
        BackendServer.defaultDataDir().toFile().copyRecursively(data)
        val source = ByteArray(2 shl 20) { (it % 251).toByte() }.also { File(data, "files/big.zip").writeBytes(it) }
        server.stop()
        server = BackendServer.start(0, data.toPath())
        System.setProperty("backend.files.delay", "400")
        val url = server.baseUrl() + "/files/big.zip"

        shadowOf(TabManager.browser!!.webView).downloadListener.onDownloadStart(url, "Mozilla/5.0", "", "application/zip", source.size.toLong())
        idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<DownloadConfirmDialog>().firstOrNull()?.isResumed == true }
        activity.supportFragmentManager.fragments.filterIsInstance<DownloadConfirmDialog>().first().binding.btnDownload.performClick()
        idleUntil { row(url, "big.zip")?.let { it.status == 2 && it.count > 0 } == true }

        // The downloads list, opened on the way: its row's round button pauses and resumes.
        val rows = DownloadListActivity.bindingOf(Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()).rvDownloads
        fun item(): app.databinding.DownloadItemBinding? {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            rows.layout(0, 0, 1080, rows.measuredHeight)
            return (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }.filterIsInstance<DownloadItemHolder>()
                .firstOrNull { it.binding.titleText.text == "big.zip" }?.binding
        }
        idleUntil { item() != null }
        item()!!.actionIcon.performClick()
        // Paused: the row reads so, and the button now resumes.
        idleUntil { row(url, "big.zip")?.status == 3 && item()!!.actionText.text == app.getString(R.string.download_pause) }
        assertTrue(File(ActivityNavigator.downloadDir, "big.zip").length() < source.size)
        item()!!.actionIcon.performClick()

        idleUntil { row(url, "big.zip")?.status == 4 }
        assertArrayEquals(source, File(ActivityNavigator.downloadDir, "big.zip").readBytes())
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        idleUntil { nm.activeNotifications.any { it.id >= 5000 } }
    }

    /** A link whose file name begins with its extension asks with that name, as any other link. */
    @Test
    fun linkWhoseNameBeginsWithItsExtensionAsksWithThatName() {
        val activity = openMainScreen(RuntimeEnvironment.getApplication())
        val url = server.baseUrl() + "/files/pdf-guide.pdf"

        shadowOf(TabManager.browser!!.webView).downloadListener.onDownloadStart(url, "Mozilla/5.0", "", "application/pdf", 10269)

        var sheet: DownloadConfirmDialog? = null
        idleUntil {
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<DownloadConfirmDialog>().firstOrNull()
            sheet?.isResumed == true
        }
        assertEquals("pdf-guide.pdf", sheet!!.binding.fileNameInput.text.toString())
    }

    /** A page's data: link is saved at once: its file, its row finished, the completion notification. */
    @Test
    fun dataLinkOnPageSavesTheFile() {
        val app = RuntimeEnvironment.getApplication()
        openMainScreen(app)
        val url = "data:text/plain;base64,SGVsbG8="

        shadowOf(TabManager.browser!!.webView).downloadListener.onDownloadStart(url, "Mozilla/5.0", "", "text/plain", 5)

        idleUntil { rowOf(url)?.status == 4 }
        assertEquals("Hello", File(rowOf(url)!!.coverUrl).readText())
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        idleUntil { shadowOf(nm).allNotifications.any { it.channelId == "CHANNEL_DOWNLOAD" } }
        // Its heading is the saved file's name, not the data: address.
        val shown = shadowOf(nm).allNotifications.first { it.channelId == "CHANNEL_DOWNLOAD" }
            .contentView.apply(app, android.widget.FrameLayout(app))
        assertEquals(File(rowOf(url)!!.coverUrl).name, shown.findViewById<android.widget.TextView>(R.id.title).text.toString())
    }

    private fun rowOf(url: String) = Executors.newSingleThreadExecutor().submit<app.download.ReaderSettings?> {
        BrowserDB.getInstance().downloadDataDao().getTaskByUrl(url)
    }.get()

    private fun row(url: String, name: String) =
        Executors.newSingleThreadExecutor().submit<app.download.ReaderSettings?> {
            BrowserDB.getInstance().downloadDataDao().getTaskByUrlAndFileName(url, name)
        }.get()

    /**
     * The main screen, on a device with room to spare, notifications and all-files access allowed, and the
     * page tab's web view host, which the web tab (HomeWebFragment) links its bridge to when it starts.
     */
    private fun openMainScreen(app: android.app.Application): MainActivity {
        allowAllFilesAccess(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        TabManager.browser = WebViewHost(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { true }
        return activity
    }

    /** The device has shared storage with room to spare, and the user has given the app all-files access. */
    private fun allowAllFilesAccess(app: android.app.Application) {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        org.robolectric.shadows.ShadowStatFs.registerStats(ActivityNavigator.downloadDir, 100_000, 100_000, 100_000)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /** Runs the main looper (and lets the download threads work) until [done] holds, for at most 20 s. */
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
