/*
 * Checks that the About screen shows its version text and that tapping the privacy policy row
 * starts the web page activity, which loads the policy address into its WebView. The intent
 * recorded when the first activity starts the second is used to build that second activity. The
 * main looper is then advanced before the view tree is searched for the WebView.
 */
package com.ai.king.browser.ui.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ai.king.browser.ui.start.WebActivity
import databinding.ActivityAboutBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** About (H7): the version shows, and the privacy policy link opens in the single-page screen. */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {

    @Test
    fun privacyPolicyOpensInTheSinglePageScreen() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val binding = activity.binding as ActivityAboutBinding
        assertEquals("v2.2.0", binding.tvVersion.text.toString())

        binding.tvPrivacyPolicy.performClick()
        // The shadow only records the intent and does not launch it, and gives null if nothing was
        // started, so the name check fails rather than throwing.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page?.component?.className)

        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        // Lets tasks posted to the main looper within the next half second run, so the page load
        // has happened before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val webView = findWebView(web.window.decorView)!!
        assertEquals("https://www.browser-app.example/privacy-policy.html", shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null; the
     * caller's !! turns null into a test failure.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
