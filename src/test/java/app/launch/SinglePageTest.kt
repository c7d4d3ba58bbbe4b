/*
 * Walks from AboutActivity's terms link into WebActivity. Robolectric records started activities
 * without launching them, so the test builds WebActivity by hand from the intent About started. It
 * then calls the WebView client directly. Page start and finish drive the progress bar, and
 * shouldOverrideUrlLoading is called for a web link and a mailto link, with started intents read
 * from the page's shadow.
 */
package app.launch

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.databinding.BookmarkType
import com.ai.king.browser.R
import com.ai.king.browser.ui.mine.AboutActivity
import com.ai.king.browser.ui.start.WebActivity
import databinding.ActivityAboutBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Single page (B9): About's terms link opens the single-page screen with the terms title; inside
 * it a web link stays in the page, a mailto: link goes to another app once, and back closes the
 * screen when the page has no history.
 */
@RunWith(RobolectricTestRunner::class)
class SinglePageTest {

    @Test
    fun termsPageKeepsWebLinksAndHandsMailToOtherApps() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        (about.binding as ActivityAboutBinding).tvService.performClick()
        // nextStartedActivity takes the intent off the queue, so each later check sees only
        // intents started after this one.
        val started = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started?.component?.className)

        val page = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val binding = page.binding as BookmarkType
        assertEquals(page.getString(R.string.txt_page_terms), binding.tvTitle.text.toString())
        val webView = binding.webView
        // lastLoadedUrl is the URL the page passed to loadUrl.
        assertEquals("https://www.browser-app.example/terms-service.html", shadowOf(webView).lastLoadedUrl)

        // The client the page set is fetched from the shadow; with no engine loading pages, its
        // callbacks are called by hand.
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, "https://www.browser-app.example/terms-service.html", null)
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        client.onPageFinished(webView, "https://www.browser-app.example/terms-service.html")
        assertEquals(View.GONE, binding.progressBar.visibility)

        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.browser-app.example/contact.html"))
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@browser-app.example"))
        val mail = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail?.action)
        assertEquals(Uri.parse("mailto:help@browser-app.example"), mail?.data)
        @Suppress("DEPRECATION")
        client.shouldOverrideUrlLoading(webView, "mailto:help@browser-app.example")
        // The first intent was already taken from the queue, so null shows that the repeated link
        // started nothing.
        assertNull("the same link goes out once", shadowOf(page).nextStartedActivity)

        binding.ivTitleBack.performClick()
        // With no page history, the back mark finishes the screen.
        assertTrue(page.isFinishing)
    }
}
