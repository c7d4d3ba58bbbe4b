package com.ai.king.browser.ui.mine.login

import android.app.Activity
import android.content.SyncResult
import android.os.Bundle
import android.os.Looper
import app.config.KvStore
import app.sync.SyncManager
import com.ai.king.browser.account.SyncAdapterService
import android.view.View
import app.bookmark.BookmarkType
import app.browser.tasks.ConfirmDialog
import app.bookmark.DeleteStatus
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.google.gson.JsonParser
import example.service.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Mine -> account: the Google sign-in stand-in's account logs in on the server (the login screen closes), "sync now" sends
 * this device's bookmark to the backend stand-in and brings back the one another device of the
 * same account stored there (the icon spins, then a toast tells the result), and logging out (confirmed) ends the
 * session and closes the screen; the account's sync adapter runs
 * the same sync, limited to the kinds the sync settings switch on, and pages through lists longer than one page.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSyncTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        // The app's client is built once per process: a later test class reuses the port it knows.
        val port = System.getProperty("api.base.url")?.substringAfterLast(':')?.toIntOrNull() ?: 0
        server = BackendServer.start(port, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        // Later tests run as this device's guest with every kind synced.
        KvStore.remove("ENTER_RESP_MODEL")
        BrowserSyncManager.syncSetting = 15
    }

    @Test
    fun googleLoginSyncsBookmarksBothWaysAndLogoutEnds() {
        // Another device signed in with the same Google account (its id) has stored a bookmark.
        otherDeviceSignsIn()
        val now = System.currentTimeMillis()
        post("other-device", "clientUser/bookmark/add",
            """{"list":[{"uuid":"remote-1","name":"Remote","url":"https://remote.example/","parent_id":"0","type":0,"delete_flag":0,"create_time":$now,"update_time":$now}]}""")

        signIn()
        addLocalBookmark("local-1", "https://local.example/")

        val sync = Robolectric.buildActivity(SyncActivity::class.java).setup().get()
        val syncRow = sync.findViewById<View>(R.id.ll_sync)
        click(syncRow)
        // The row is blocked and its icon spins until the pass ends, which a toast tells.
        assertFalse(syncRow.isEnabled)
        assertNotNull(sync.findViewById<View>(R.id.iv_sync_icon).animation)
        waitFor("pulled bookmark") { onWorker { BrowserDB.getInstance().bookmarkDao().findByUrl("https://remote.example/") } != null }
        waitFor("pushed bookmark") { "local-1" in remoteBookmarks() }
        waitFor("sync result") { syncRow.isEnabled }
        assertEquals(sync.getString(R.string.sync_yes), ShadowToast.getTextOfLatestToast())
        assertNull(sync.findViewById<View>(R.id.iv_sync_icon).animation)

        // Log out asks first; once confirmed the session ends and the screen closes with a toast.
        click(sync.findViewById(R.id.ll_logout))
        shadowOf(Looper.getMainLooper()).idle()
        sync.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().binding.llConfirm.performClick()
        waitFor("logout") { sync.isFinishing }
        assertEquals(0, BrowserSyncManager.getLoginStatus())
        assertEquals(sync.getString(R.string.sign_out_succ), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun syncAdapterSyncsOnlyTheKindsSwitchedOn() {
        otherDeviceSignsIn()
        signIn()
        // Bookmarks switched off in the sync settings: the account's sync adapter leaves them.
        val settings = Robolectric.buildActivity(SyncSettingActivity::class.java).setup().get()
        click(settings.findViewById(R.id.ll_sync_bookmark))
        assertEquals(0, BrowserSyncManager.syncSetting and 1)
        addLocalBookmark("local-2", "https://second.example/")
        val adapterService = Robolectric.buildService(SyncAdapterService::class.java).create().get()
        adapterSync(adapterService)
        assertFalse("bookmark synced although switched off", "local-2" in remoteBookmarks())

        // Switched on again: the next sync of the adapter sends it.
        click(settings.findViewById(R.id.ll_sync_bookmark))
        adapterSync(adapterService)
        assertTrue("local-2" in remoteBookmarks())
    }

    @Test
    fun syncPagesThroughLongBookmarkAndHistoryLists() {
        // Another device stored more bookmarks than the server sends in one page (20).
        otherDeviceSignsIn()
        val now = System.currentTimeMillis()
        val sets = (1..21).joinToString(",") {
            """{"uuid":"remote-$it","name":"Remote $it","url":"https://remote$it.example/","parent_id":"0","type":0,"delete_flag":0,"create_time":$now,"update_time":${now + it}}"""
        }
        post("other-device", "clientUser/bookmark/add", """{"list":[$sets]}""")
        signIn()
        // This device visited more pages than one upload sends (50).
        addVisitedPages(51)

        adapterSync(Robolectric.buildService(SyncAdapterService::class.java).create().get())
        assertNotNull(onWorker { BrowserDB.getInstance().bookmarkDao().findByUrl("https://remote21.example/") })
        assertEquals(51, remoteCount("browsingHistory"))
    }

    @Test
    fun syncUploadsLongListsOfUnsyncedBookmarksAndPages() {
        otherDeviceSignsIn()
        signIn()
        // More rows never synced (update time -1) than one upload sends (50); each sent row is stamped.
        (1..51).forEach { addLocalBookmark("local-$it", "https://local$it.example/") }
        addVisitedPages(51) { -1L }

        adapterSync(Robolectric.buildService(SyncAdapterService::class.java).create().get())
        assertEquals(51, remoteCount("bookmark"))
        assertEquals(51, remoteCount("browsingHistory"))
    }

    private fun adapterSync(service: SyncAdapterService) {
        service.syncAdapter.onPerformSync(null, Bundle(), "com.ai.king.browser.sync", null, SyncResult())
        waitFor("sync pass") { SyncManager.syncJob?.isActive != true }
    }

    /** Another device signs in with the same Google account (its id). */
    private fun otherDeviceSignsIn() {
        post("other-device", "sign/otherLogin", """{"login_type":3,"token":"other-token","open_id":"local-user","nick_name":"Local User","avatar":""}""")
    }

    /** Mine -> account -> Google: the sign-in stand-in's account, then the server login. */
    private fun signIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login.findViewById(R.id.rl_login_google))
        val signIn = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        waitFor("Google login") { BrowserSyncManager.getLoginStatus() == 3 }
        waitFor("login screen closes") { login.isFinishing }
    }

    /** A bookmark of this device for the signed-in user, not yet synced (update time -1). */
    private fun addLocalBookmark(uuid: String, url: String) {
        val uin = BrowserSyncManager.getEnterRespSequence()
        onWorker {
            BrowserDB.getInstance().bookmarkDao().insert(BookmarkEntity(
                uin, BookmarkType.URL, DeleteStatus.EXIST, "Local", url, 3, "0", 10L, uuid, false, true, -1L,
            ))
        }
    }

    /** Pages the signed-in user visited on this device (update time now), not yet synced. */
    private fun addVisitedPages(count: Int, updateTime: (Int) -> Long = { System.currentTimeMillis() + it }) {
        val uin = BrowserSyncManager.getEnterRespSequence()
        val now = System.currentTimeMillis()
        onWorker {
            val db = BrowserDB.getInstance().webHistoryDao().db.openHelper.writableDatabase
            for (i in 1..count) {
                db.execSQL(
                    "INSERT INTO webhistory (uin, name, iconUrl, iconBgColor, url, firstName, localIcon, backgroundNumber, createTime, deleteStatus, updateTime, isHide) VALUES (?, ?, '', 0, ?, '', '', 0, ?, 'EXIST', ?, 0)",
                    arrayOf<Any>(uin, "Page $i", "https://page$i.example/", now, updateTime(i)),
                )
            }
        }
    }

    /** The rows of [kind] ("bookmark" or "browsingHistory") that the server holds, over all its pages. */
    private fun remoteCount(kind: String): Int {
        var count = 0
        var page = 1
        while (true) {
            val answer = JsonParser.parseString(post("other-device", "clientUser/$kind/fetch", """{"start_time":0,"page_no":$page}""")).asJsonObject
            val data = answer.getAsJsonObject("data")
            count += data.getAsJsonArray("sets").size()
            if (!data.has("next_page_no")) return count
            page++
        }
    }

    private fun remoteBookmarks(): List<String> {
        val answer = JsonParser.parseString(post("other-device", "clientUser/bookmark/fetch", """{"start_time":0,"page_no":1}""")).asJsonObject
        return answer.getAsJsonObject("data").getAsJsonArray("sets").map { it.asJsonObject.get("uuid").asString }
    }

    /** A request of another device, signed as the stand-in checks it. */
    private fun post(device: String, path: String, json: String): String {
        val nonce = "n" + System.nanoTime()
        val timestamp = System.currentTimeMillis().toString()
        val digest = MessageDigest.getInstance("MD5").digest("base=$device&nonce=$nonce&timestamp=$timestamp&key=".toByteArray())
        val connection = URL(server.baseUrl() + "/api-v2/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("base", device)
        connection.setRequestProperty("nonce", nonce)
        connection.setRequestProperty("timestamp", timestamp)
        connection.setRequestProperty("sign", digest.joinToString("") { "%02X".format(it) })
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        return connection.inputStream.bufferedReader().readText()
    }

    /** A tap, once the screens' double-tap guard (measured from clock start) has passed. */
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
