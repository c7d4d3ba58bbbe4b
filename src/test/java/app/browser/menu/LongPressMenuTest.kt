package app.browser.menu

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.activity.ActivityHelper
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/**
 * Long-press menu (B6): a long press on an image of the page opens the image menu with its
 * address, each row with its label and icon; "image link" copies the address, and "open in new tab"
 * opens the image in a second tab.
 */
@RunWith(RobolectricTestRunner::class)
class LongPressMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    private val imageUrl = "https://example.org/pics/cat.png"

    @Test
    fun imageLongPressCopiesLinkAndOpensNewTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.newIntent(Intent(app, MainActivity::class.java).putExtra(ActivityHelper.KEY_URL, "https://example.org/pics/"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val webView = TabManager.browser!!.webView
        assertEquals(1, TabManager.normalTabs.size)

        // What the page engine reports under the finger: an image and its address.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl))
        assertTrue(longClick(webView).onLongClick(webView))
        var menu = imageMenu(main.get())
        assertEquals(imageUrl, menu.binding.tvLink.text.toString())
        assertEquals(View.GONE, menu.binding.llLinkNewTab.visibility)
        // Each row shown has its label and an icon.
        val rows = (0 until menu.binding.root.childCount).map { menu.binding.root.getChildAt(it) }
            .filterIsInstance<RelativeLayout>().filter { it.visibility == View.VISIBLE }
        assertEquals(6, rows.size)
        for (row in rows) {
            val views = (0 until row.childCount).map { row.getChildAt(it) }
            assertTrue(views.any { it is TextView && it !is SwitchCompat && it.text.isNotBlank() })
            assertTrue(views.any { it is ImageView && it.drawable != null })
        }
        assertEquals("Copy image address", (menu.binding.llImgLink.getChildAt(1) as TextView).text.toString())

        menu.binding.llImgLink.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(imageUrl, clipboard.primaryClip?.getItemAt(0)?.text.toString())

        assertTrue(longClick(webView).onLongClick(webView))
        menu = imageMenu(main.get())
        menu.binding.llImgNewTab.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(2, TabManager.normalTabs.size)
        assertEquals(imageUrl, shadowOf(TabManager.browser!!.webView).lastLoadedUrl)
        main.pause().stop().destroy()
    }

    /** The listener the app set with setOnLongClickListener (WebView's own long click goes to the engine). */
    private fun longClick(view: View): View.OnLongClickListener {
        val info = ReflectionHelpers.callInstanceMethod<Any>(view, "getListenerInfo")
        return ReflectionHelpers.getField(info, "mOnLongClickListener")
    }

    private fun imageMenu(main: MainActivity): ImageMenuDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<ImageMenuDialog>().single { it.isAdded && !it.isRemoving }
    }
}
