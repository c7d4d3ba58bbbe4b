/*
 * Drives the Home grid of MainActivity under Robolectric. Each test inserts a Draft row before the
 * activity is built; the subtitle becomes the cell's name and the summary becomes the URL. The
 * helper cell() then idles the main looper and lays the RecyclerView out until that named cell
 * appears. One test taps the cell and checks that the web tab took the URL. The other long-presses
 * the cell, picks the popup's first entry while another thread holds a write transaction, and
 * checks that the row is gone from both the grid and the navidata table.
 */
package app.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.Draft
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home page (B1): the user's quick link shows in the Home grid and a tap opens it in the web tab. */
@RunWith(RobolectricTestRunner::class)
class HomeQuickLinkTest {

    @Test
    fun quickLinkOpensInWebTab() {
        val link = Draft().apply { subtitle = "Example"; summary = "https://example.org/" }
        // The insert runs on IO and completes before the activity is built, so the grid's first
        // load already sees the link.
        runBlocking(Dispatchers.IO) { BrowserDB.getInstance().insertAll(listOf(link)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // One second of looper time lets the activity's start-up work and the grid's load post
        // their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        val binding = HomeWebFragment.bindingOf(home)
        val grid = binding.webHomeView.binding.rvNavigation

        val cell = cell(grid, "Example")
        assertNotNull("the quick link shows in the Home grid", cell)

        cell!!.performClick()
        // With no tracked top screen the link is sent to the main screen (singleTask) as a new intent.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { main.newIntent(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The web tab's WebView must now hold the link's URL.
        assertEquals("https://example.org/", TabManager.browser!!.webView.url)
        // The web area is shown while the Home view is hidden.
        assertEquals(View.VISIBLE, binding.rlWeb.visibility)
        assertEquals(View.GONE, binding.webHomeView.visibility)
        main.pause().stop().destroy()
    }

    /** Long-press -> Delete: the link leaves the grid and the database, and the grid's reload keeps it out. */
    @Test
    fun longPressDeleteRemovesTheQuickLink() {
        val link = Draft().apply { subtitle = "Gone"; summary = "https://gone.example/" }
        runBlocking(Dispatchers.IO) { BrowserDB.getInstance().insertAll(listOf(link)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = HomeWebFragment.bindingOf(main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()).webHomeView
        val grid = home.binding.rvNavigation
        val target = cell(grid, "Gone")!!
        // The target's left and top are in the grid's coordinates, so x and y point at the cell's
        // centre as the grid sees a touch.
        val x = target.left + target.width / 2f
        val y = target.top + target.height / 2f
        val t = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // 800 ms passes between DOWN and UP, longer than the platform's long-press timeout, so the
        // long press fires during this idle, before UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y, 0))
        // The long press sets popupWindow; its rv_suggest list holds the menu entries.
        val menu = home.popupWindow!!.contentView.findViewById<RecyclerView>(R.id.rv_suggest)
        // The popup's list gets no layout pass in the test. Measuring it at 600 wide (up to 600
        // tall) and laying it out makes its rows exist for getChildAt(0).
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        menu.layout(0, 0, 600, menu.measuredHeight)
        // A slow disk: the delete's write waits a moment for another writer.
        val db = BrowserDB.getInstance().openHelper.writableDatabase
        val busy = CountDownLatch(1)
        Executors.newSingleThreadExecutor().submit { db.beginTransaction(); busy.countDown(); Thread.sleep(1_500); db.endTransaction() }
        // The await makes sure the transaction is open before the click, so the delete's write has
        // to wait for endTransaction.
        busy.await()
        menu.getChildAt(0).performClick()

        // The 3-second window outlasts the 1.5-second hold. A null result means the cell did not
        // show on any pass in that window.
        assertNull("the link stays off the grid", cell(grid, "Gone", 3_000))
        // The count reads the table directly, so it checks what is stored rather than what the
        // grid shows.
        val left = BrowserDB.getInstance().openHelper.readableDatabase.query("select count(*) from navidata where url = ?", arrayOf(link.summary))
        assertEquals(0L, left.use { it.moveToFirst(); it.getLong(0) })
        main.pause().stop().destroy()
    }

    /** The grid's cell named [name], once it shows (laid out on a phone-sized screen), or null after [waitMs]. */
    private fun cell(grid: RecyclerView, name: String, waitMs: Long = 10_000): View? {
        // Each pass idles the looper for 100 ms, lays the grid out, and looks for a child whose
        // tvNaviName matches.
        val deadline = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A width of exactly 1080 and a height of at most 1920 give the RecyclerView room to
            // create its visible children.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            grid.layout(0, 0, 1080, grid.measuredHeight)
            (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvNaviName)?.text == name }?.let { return it }
            // The short sleep lets work on other threads, such as database writes, move forward
            // between passes.
            Thread.sleep(20)
        }
        return null
    }
}
