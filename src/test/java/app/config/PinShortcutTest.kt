package app.config

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import app.bookmark.BookmarkOptionsHandler
import app.bookmark.BookmarkSearchFragment
import app.bookmark.BookmarkType
import app.download.BookmarkEntity
import app.news.MoreOptionsPopup
import com.ai.king.browser.R
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import com.ai.king.browser.ui.start.WebActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Pinning a page to the home screen (B11): the bookmark menu's "add to home screen" on the
 * bookmark list pins a launcher shortcut for the page; tapping it starts the app, which opens the
 * page.
 */
@RunWith(RobolectricTestRunner::class)
class PinShortcutTest {

    @Test
    fun pinnedBookmarkOpensItsPageFromTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://example.org/pinned"
        val list = pinFromBookmarkMenu(url)
        idle(300)

        val pinned = list.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals(url, pinned.id)
        assertEquals("Pinned page", pinned.shortLabel.toString())
        val launch = pinned.intent!!
        assertEquals(StartActivity::class.java.name, launch.component?.className)

        KvStore.put(true, "IS_AGREE")
        Robolectric.buildActivity(StartActivity::class.java, launch).setup()
        val started = ArrayList<Intent>()
        repeat(120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { started += it }
        }
        assertTrue(started.any { it.component?.className == MainActivity::class.java.name })
        val page = started.single { it.component?.className == WebActivity::class.java.name }
        assertEquals(url, page.getStringExtra("WEB_URL"))
    }

    @Test
    fun acceptedPinIsConfirmed() {
        val list = pinFromBookmarkMenu("https://example.org/pinned")
        // The result check waits half a second of wall time after the request.
        repeat(30) { idle(100); Thread.sleep(50) }

        assertEquals(list.getString(R.string.shortcut_added), ShadowToast.getTextOfLatestToast())
    }

    /** Opens the bookmark list and answers "add to home screen" in the menu of a link bookmark "Pinned page" to [url]. */
    private fun pinFromBookmarkMenu(url: String): BookmarkActivity {
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(BookmarkActivity::class.java, Intent(app, BookmarkActivity::class.java).putExtra("KEY_INDEX", 0))
            .setup().get()
        idle(1_000)
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<BookmarkSearchFragment>().first()
        val bookmark = BookmarkEntity(1L, BookmarkType.URL, "Pinned page", url)

        // The row's menu, as ItemClickListener builds it for a link bookmark, answers "add to home screen".
        val labels = arrayListOf(fragment.getString(R.string.open_web), fragment.getString(R.string.add_shortcut))
        BookmarkOptionsHandler(MoreOptionsPopup(list, labels), fragment, labels, bookmark, 0).invoke(View(list), 1)
        return list
    }

    private fun idle(ms: Long) {
        repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}
