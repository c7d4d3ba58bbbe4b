/*
 * Drives the feedback form under Robolectric. The first test checks that submit turns on only once
 * both fields hold text. It then feeds two pictures through the picker, answering each recorded
 * GET_CONTENT request with a content URI whose stream the shadow resolver supplies, and polls the
 * rule's server until the submission arrives. It finally unpacks the zip archive stored under each
 * picture key. The second test points the `api.base.url` property at a local server that always
 * answers code 1, and expects the failure toast with the activity still open.
 */
package com.ai.king.browser.ui.mine

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import com.ai.king.browser.R
import com.sun.net.httpserver.HttpServer
import example.service.backend.BackendRule
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.util.function.Supplier
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Feedback (H6): submit is off until both the text and the e-mail are filled in; a feedback with two
 * pictures from the picker reaches the backend with its text, e-mail and the uploaded pictures.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {
    @get:Rule
    val backend = BackendRule()
    /**
     * Read through the rule on each use rather than stored once.
     */
    private val server get() = backend.server

    @Test
    fun feedbackWithTwoPicturesReachesTheBackend() {
        // Registers the png extension so a type lookup for these picture names yields image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        // Registers the provider under the authority the picture URIs use; it answers only
        // `getType`, and the bytes come from the suppliers registered below.
        Robolectric.setupContentProvider(Pictures::class.java, "test.pictures")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val b = FeedbackActivity.requireBinding(activity)

        assertFalse(b.tvSubmit.isEnabled)
        b.etContent.setText("The page menu hides the share item")
        assertFalse(b.tvSubmit.isEnabled)
        b.etEmail.setText("ann@example.org")
        assertTrue(b.tvSubmit.isEnabled)

        // Each pair is a picture slot and the name used for its URI, so two slots are filled.
        for ((slot, name) in listOf(b.clImg1 to "one.png", b.clImg2 to "two.png")) {
            val uri = Uri.parse("content://test.pictures/$name")
            // The supplier builds a fresh stream on each open, holding the bytes of the name.
            shadowOf(activity.contentResolver).registerInputStreamSupplier(uri, Supplier { ByteArrayInputStream(name.toByteArray()) })
            slot.performClick()
            // Holds the request's intent and request code; `receiveResult` delivers the result to
            // the activity with that same request code.
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        assertEquals("2/3", b.tvImageCount.text.toString())

        b.tvSubmit.performClick()
        // Polls for up to 20 s: the looper is idled 100 ms to run main-thread work, then the
        // thread sleeps 50 ms so background work can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (server.feedback.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // `single()` fails if no feedback arrived or more than one did; the list is read while
        // holding the server's monitor.
        val sent = synchronized(server) { server.feedback.single() }
        assertEquals("The page menu hides the share item", sent.get("content").asString)
        assertEquals("ann@example.org", sent.get("email").asString)
        val keys = sent.getAsJsonArray("pictures").map { it.asString }
        assertEquals(1, server.doneCount())
        // Each picture key names a zip archive in the server's files; entry names are stripped of
        // folders and sorted, so upload order does not matter and they carry index prefixes
        // instead of the picked names.
        val names = keys.flatMap { key ->
            val zip = ZipInputStream(ByteArrayInputStream(server.files[key]!!))
            generateSequence { zip.nextEntry }.map { it.name.substringAfterLast('/') }.toList()
        }
        assertEquals(listOf("0_feedback.png", "1_feedback.png"), names.sorted())
    }

    @Test
    fun refusedFeedbackKeepsTheFormOpen() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val b = FeedbackActivity.requireBinding(activity)
        b.etContent.setText("The page menu hides the share item")
        b.etEmail.setText("ann@example.org")
        // The backend answers the submission with a nonzero code.
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The root context matches every path, so each request gets status 200 with a body whose
        // code is 1.
        refusing.createContext("/") { ex ->
            val out = "{\"code\":1}".toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        refusing.start()
        // Uses the port the server actually bound.
        System.setProperty("api.base.url", "http://127.0.0.1:${refusing.address.port}")
        try {
            b.tvSubmit.performClick()
            val deadline = System.currentTimeMillis() + 20_000
            // Waits until submit is enabled again, then idles ten more 100 ms steps so work posted
            // after the answer can run before the toast is read.
            while (!b.tvSubmit.isEnabled && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        } finally {
            // In `finally` so the server stops even if the wait loop throws.
            refusing.stop(0)
        }
        assertEquals(activity.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    /** The gallery the picker answers from: two PNG pictures. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
