/*
 * The first test opens one page, lays the window out at a fixed size and clicks the tab counter.
 * It captures the started intent and builds the switcher from it. It then checks the switcher's
 * list, confirms the delete dialog, and checks the single tab left in TabManager. The second test
 * adds two tabs on a fixed-size screen and checks that each card's title is wholly on screen. Both
 * tests rely on TabManager's shared tab state, which the main screen and the switcher read.
 */
package app.ui.switchtab

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.activity.ActivityHelper
import app.browser.tasks.ConfirmDialog
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.tab.SwitchTabActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Tab switcher (B7): the web tab's tab counter saves the page's picture and opens the switcher,
 * which lists the open tab under its header row; its delete button asks first, then closes all
 * tabs and leaves one blank tab.
 */
@RunWith(RobolectricTestRunner::class)
class TabSwitcherTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun tabCounterOpensSwitcherAndDeleteClosesAllTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // newIntent with the KEY_URL extra makes the existing main screen open the page in its
        // tab.
        main.newIntent(Intent(app, MainActivity::class.java).putExtra(ActivityHelper.KEY_URL, "https://example.org/one"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        val web = HomeWebFragment.bindingOf(home)
        // The decor view gets a 1080×1920 size before the counter is clicked, so the page has a
        // non-zero size when its picture is taken.
        val root = main.get().window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)

        web.bottomBar.binding.llTabSwitcher.performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is captured inside the check
        // rather than read a second time.
        idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(SwitchTabActivity::class.java.name, started?.component?.className)

        // The main screen is paused before the switcher is built, as when another screen comes to
        // the front.
        main.pause()
        val switcher = Robolectric.buildActivity(SwitchTabActivity::class.java, started).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val activity = switcher.get()
        // The header row, then the one open tab.
        val closed = TabManager.normalTabs.single().shotId
        // The one tab's shotId is kept to tell the tab left after deletion apart from the closed
        // one.
        assertEquals(listOf(-4, closed), activity.tabs!!.map { it.shotId })

        activity.binding.ivDelete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals(activity.getString(com.ai.king.browser.R.string.set_physical_title), confirm.view!!.findViewById<TextView>(2131363636).text)
        confirm.binding.llConfirm.performClick()
        // idleUntil returns without failing on timeout, so a switcher that never finishes is
        // reported by the assertion below.
        idleUntil { activity.isFinishing }

        assertTrue("the switcher closes after the tabs are cleared", activity.isFinishing)
        // One new blank tab is left in place of the closed one.
        val left = TabManager.normalTabs.single()
        assertNotEquals(closed, left.shotId)
        assertEquals(app.getString(com.ai.king.browser.R.string.tab_home), left.title)
        assertEquals(0, TabManager.selectedIndex)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun withThreeTabsEveryCardShowsItsTitle() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Together with the tab the main screen starts with, these make the three cards counted
        // below.
        TabManager.addWebTab(1, "https://example.org/two")
        TabManager.addWebTab(2, "https://example.org/three")
        main.pause()
        val list = Robolectric.buildActivity(SwitchTabActivity::class.java).setup().get().binding.rvTabs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // mapNotNull drops children without that view, so the count is of cards that carry a
        // title.
        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(2131363636) }
        assertEquals(3, titles.size)
        val seen = Rect()
        // The visible rect must exist and match the view's full height, so a title cut off by the
        // list or the screen fails.
        titles.forEach { assertTrue("a card's title is in sight", it.getGlobalVisibleRect(seen) && seen.height() == it.height) }
    }

    /**
     * The condition is checked after each 100 ms slice and 20 ms real sleep, which gives
     * background threads time to run, for up to 10 s.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
