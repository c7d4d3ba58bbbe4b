/*
 * Walks the page menu's bookmark toggle through the real main screen. A new intent loads the page
 * URL into the home web fragment, and the bar's tool button opens MenuDialogFragment. Its bookmark
 * row first adds a row to the quick-icon table; on a second opening it asks through ConfirmDialog
 * and removes that row. Database effects are read through the DAO on the IO dispatcher, and
 * idleUntil keeps advancing the main looper until each change shows up.
 */
package app.browser.menu

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.activity.ActivityHelper
import app.browser.tasks.ConfirmDialog
import app.webtab.HomeWebFragment
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Page menu (B4): from the web tab's bar, the menu's bookmark row saves the open page as a
 * bookmark; opened again on that page, the same row asks and then removes the bookmark.
 */
@RunWith(RobolectricTestRunner::class)
class PageMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pageUrl = "https://example.org/menu"

    @Test
    fun bookmarkRowAddsThenRemovesThePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The page is opened by passing KEY_URL in a new intent, which gives the menu a page to
        // bookmark.
        main.newIntent(Intent(app, MainActivity::class.java).putExtra(ActivityHelper.KEY_URL, pageUrl))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        val bar = HomeWebFragment.bindingOf(home).bottomBar.binding

        bar.ivTool.performClick()
        val menu = openedMenu(main.get())
        menu.binding.llAddBookmark.performClick()
        idleUntil { bookmark() != null }
        assertEquals(pageUrl, bookmark()?.url)

        bar.ivTool.performClick()
        val again = openedMenu(main.get())
        // The row is clicked only after item is loaded, so the menu already knows the page is
        // bookmarked.
        idleUntil { again.item != null }
        again.binding.llAddBookmark.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = main.get().supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals("Delete bookmark", confirm.binding.root.findViewById<TextView>(R.id.tv_title).text.toString())
        confirm.binding.llConfirm.performClick()
        idleUntil { bookmark() == null }
        assertNull("the page's bookmark is removed", bookmark())
        main.pause().stop().destroy()
    }

    /**
     * Returns the one menu still attached, skipping any earlier instance that is being removed.
     */
    private fun openedMenu(main: MainActivity): MenuDialogFragment {
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MenuDialogFragment>().single { it.isAdded && !it.isRemoving }
    }

    /**
     * runBlocking on Dispatchers.IO runs the query off the main thread and waits for its result.
     */
    private fun bookmark() = runBlocking(Dispatchers.IO) { BrowserDB.getInstance().getQuickIconDao().findByUrl(pageUrl) }

    /**
     * Advances 100 ms of looper time per pass until done holds or three seconds pass. On timeout
     * it returns quietly, leaving the caller's assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 3_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
