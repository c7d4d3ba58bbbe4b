/*
 * Builds the main screen, takes the current tab's WebView from TabManager, and calls its
 * WebViewClient's shouldInterceptRequest directly with two hand-made requests. The listed ad host
 * must get a non-null response with an empty body. The ordinary host must get null, which leaves
 * WebView to load it normally.
 */
package app.browser.chrome

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.screenshot.TabManager
import com.ai.king.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Ad blocking (B12): the web tab's page client answers a request to a listed ad host with an empty response. */
@RunWith(RobolectricTestRunner::class)
class AdBlockingTest {

    @Test
    fun requestToListedAdHostIsAnsweredEmpty() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Read after idling the looper, so the tab set up while the activity started is in place.
        val webView = TabManager.browser!!.webView
        val client = shadowOf(webView).webViewClient

        val blocked = client.shouldInterceptRequest(webView, request("https://ad.x.doubleclick.net/pagead/ad.js"))
        assertNotNull(blocked)
        assertEquals(0, blocked!!.data.readBytes().size)

        assertNull(client.shouldInterceptRequest(webView, request("https://example.org/app.js")))
        main.pause().stop().destroy()
    }

    /**
     * A minimal sub-resource GET request; only its URL matters to the checks here.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
