package app.webtab

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import analytics.PageGroup
import androidx.recyclerview.widget.RecyclerView
import app.browser.chrome.WebViewHost
import app.browser.menu.DownloadSheetFragment
import app.download.DownloadFile
import app.download.ReaderSettings
import app.download.ui.DownloadConfirmDialog
import app.download2.M3u8Downloader
import app.download2.PlaylistDownloadJob
import app.screenshot.TabManager
import app.workdb.ActivityNavigator
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService
import com.ai.king.browser.ui.main.MainActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import example.service.backend.BackendServer
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.junit.runner.RunWith
import org.mozilla.javascript.Context as JsContext
import org.mozilla.javascript.ScriptableObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job D2: the page script that the web tab injects finds a page's m3u8 video and reports it through
 * the bridge; the web tab's download button lists it, picking it fetches the playlist and asks with
 * the confirm sheet, and Download
 * fetches every segment from the local server into the app's folder (with the source's bytes)
 * and writes a local playlist that names them; the download's row ends finished.
 */
@RunWith(RobolectricTestRunner::class)
class PageVideoDownloadTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun videoFoundOnPageDownloadsItsSegmentsAndPlaylist() {
        val app = RuntimeEnvironment.getApplication()
        allowAllFilesAccess(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The page tab's web view host, which the web tab (HomeWebFragment) links its bridge to when it starts.
        TabManager.browser = WebViewHost(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { true }
        val pageUrl = server.baseUrl() + "/files/downloads.html"
        val videoUrl = server.baseUrl() + "/files/video/clip.m3u8"

        // The page (a <video> of an m3u8 playlist) has loaded: the tab's client injects the page script,
        // which the page's engine runs (here Rhino, over the page as jsoup reads it) on the bridge's thread.
        val webView = TabManager.browser!!.webView
        shadowOf(webView).webViewClient.onPageStarted(webView, pageUrl, null)
        shadowOf(webView).webViewClient.onPageFinished(webView, pageUrl)
        val script = shadowOf(webView).lastEvaluatedJavascript
        val bridge = shadowOf(webView).getJavascriptInterface("JsInterface")
        val page = PageDocument(Jsoup.parse(URL(pageUrl).readText(), pageUrl))
        Executors.newSingleThreadExecutor().submit {
            val js = JsContext.enter()
            try {
                js.wrapFactory.isJavaPrimitiveWrap = false
                val scope = js.initStandardObjects()
                ScriptableObject.putProperty(scope, "document", JsContext.javaToJS(page, scope))
                ScriptableObject.putProperty(scope, "JsInterface", JsContext.javaToJS(bridge, scope))
                js.evaluateString(scope, script, pageUrl, 1, null)
            } finally {
                JsContext.exit()
            }
        }.get()

        val tab = activity.supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().first()
        HomeWebFragment.bindingOf(tab).ivDownload.performClick()
        var sheet: DownloadSheetFragment? = null
        idleUntil {
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<DownloadSheetFragment>().firstOrNull()
            sheet?.view != null
        }
        val root = sheet!!.requireView()
        // The sheet's list is laid out as on a phone screen before its row is tapped.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        // The row names the video by its file name (it has no title of its own), not by the page's title.
        assertTrue((findRows(root).single() as android.widget.TextView).text.startsWith("clip.m3u8"))
        findRows(root).single().performClick()

        var confirm: DownloadConfirmDialog? = null
        idleUntil {
            confirm = activity.supportFragmentManager.fragments.filterIsInstance<DownloadConfirmDialog>().firstOrNull()
            confirm?.isResumed == true
        }
        val name = confirm!!.binding.fileNameInput.text.toString()
        confirm!!.binding.btnDownload.performClick()

        idleUntil { stored(videoUrl, name)?.status == 4 }
        val done = stored(videoUrl, name)!!
        assertEquals(100, done.count)
        val dir = File(done.coverUrl).parentFile!!
        assertTrue(dir.path.startsWith(DownloadService.downloadDir))
        val source = File(BackendServer.defaultDataDir().toFile(), "files/video")
        for (segment in listOf("seg0.ts", "seg1.ts", "seg2.ts")) {
            assertArrayEquals(File(source, segment).readBytes(), File(dir, ".ts/$segment").readBytes())
        }
        val playlist = File(dir, name).readLines().filter { it.isNotEmpty() && !it.startsWith("#") }
        assertEquals(listOf(".ts/seg0.ts", ".ts/seg1.ts", ".ts/seg2.ts"), playlist)
    }

    /** A playlist whose segment lines carry a title ("#EXTINF:4.0,Intro"), once picked, downloads as any other. */
    @Test
    fun playlistWithTitledSegmentsDownloads() {
        downloadEditedClip("intro.m3u8") { it.replace(Regex("(#EXTINF:.*),"), "$1,Intro") }
    }

    /**
     * An encrypted playlist's key (16 raw bytes) is saved as those bytes beside the segments, and the
     * local playlist's key line names it.
     */
    @Test
    fun encryptedPlaylistSavesItsKeyBytes() {
        val dir = downloadEditedClip("secret.m3u8") { it.replaceFirst("#EXTINF", "#EXT-X-KEY:METHOD=AES-128,URI=\"clip.key\"\n#EXTINF") }
        val key = File(BackendServer.defaultDataDir().toFile(), "files/video/clip.key").readBytes()
        assertArrayEquals(key, File(dir, "crypt.key").readBytes())
        assertTrue(File(dir, "secret.m3u8").readLines().contains("#EXT-X-KEY:METHOD=AES-128,URI=\"crypt.key\""))
    }

    /**
     * Downloads the stand-in's clip playlist as [name], changed by [edit], as the page's job keeps it and
     * the confirm sheet hands it on; returns the folder it is saved in once it is done.
     */
    private fun downloadEditedClip(name: String, edit: (String) -> String): File {
        val app = RuntimeEnvironment.getApplication()
        allowAllFilesAccess(app)
        val videoUrl = server.baseUrl() + "/files/video/clip.m3u8"
        val saved = File(app.cacheDir, "original.m3u8")
        saved.writeText(edit(URL(videoUrl).readText()))
        val video = DownloadFile().apply { url = "file://" + saved.absolutePath; parentUrl = videoUrl }

        ActivityNavigator.startDownload(name, videoUrl, video, allowThrow = true)

        idleUntil { stored(videoUrl, name)?.status == 4 }
        return File(stored(videoUrl, name)!!.coverUrl).parentFile!!
    }

    /**
     * A master playlist with two variants of one height (and no NAME) offers each with its own file,
     * which keeps the subtitles in the device's language (English here, listed before French).
     */
    @Test
    fun variantsOfOneHeightKeepTheirOwnFiles() {
        allowAllFilesAccess(RuntimeEnvironment.getApplication())
        var found: PageGroup? = null
        LiveEventBus.get<Any>(PageGroup::class.java.name).observeForever { found = it as PageGroup }

        runBlocking { PlaylistDownloadJob(server.baseUrl() + "/files/video/master.m3u8", M3u8Downloader()).invokeSuspend() }

        idleUntil { found != null }
        val variants = found!!.items!!.map { File(Uri.parse(it.url).path!!).readText() }
        assertTrue(variants[0].contains("BANDWIDTH=800000") && variants[1].contains("BANDWIDTH=1600000"))
        assertTrue(variants[0], variants[0].contains("LANGUAGE=\"en\"") && !variants[0].contains("LANGUAGE=\"fr\""))
    }

    /** The page's DOM as the page script reads it: its title, and the elements a selector finds with their absolute addresses. */
    class PageDocument(private val doc: Document) {
        fun getTitle(): String = doc.title()
        fun querySelectorAll(css: String) = doc.select(css).map { PageElement(it) }.toTypedArray()
    }

    class PageElement(private val e: Element) {
        fun getSrc(): String = e.absUrl("src")
        fun getHref(): String = e.absUrl("href")
        fun getPoster(): String = e.absUrl("poster")
    }

    private fun findRows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }
        is ViewGroup -> (0 until view.childCount).flatMap { findRows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun stored(url: String, name: String) =
        Executors.newSingleThreadExecutor().submit<ReaderSettings?> {
            BrowserDB.getInstance().downloadDataDao().getTaskByUrlAndFileName(url, name)
        }.get()

    /** The device has shared storage with room to spare, and the user has given the app all-files access. */
    private fun allowAllFilesAccess(app: android.app.Application) {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        org.robolectric.shadows.ShadowStatFs.registerStats(DownloadService.downloadDir, 100_000, 100_000, 100_000)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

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
