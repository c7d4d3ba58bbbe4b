/*
 * Exercises the clear-data options sheet reached from the Mine sheet on the main screen. Both
 * tests open it the same way: click llMine, take the SettingsFragment tagged MineDialogTag, click
 * its clear row, then take the OptionsDialog tagged cache. Its RecyclerView is measured and laid
 * out by hand so its rows exist as child views to click. The second test seeds the database from a
 * background thread and confirms a clear. It then polls until the tables are empty and checks that
 * the activity finished and the launcher activity was started.
 */
package app.browser.settings

import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import app.dialog.MineDialogHolder
import app.domain.BrowserSyncManager
import app.news.NewsReadManager
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Clear data (H3): Mine -> Clear data opens the five chips; a ticked settings chip asks to restore;
 * a ticked record chip asks to clear, and its confirm empties the download records and the reading
 * report (the searches stay), then restarts the app.
 */
@RunWith(RobolectricTestRunner::class)
class ClearDataSheetTest {

    /** The Mine sheet is held across screens: each test opens it afresh on its own screen. */
    @Before
    fun freshSheet() {
        // Clearing the held sheet makes each test's activity create its own sheet instead of
        // reusing one from an earlier test.
        MineDialogHolder.current = null
    }

    @Test
    fun chipsPickClearOrRestore() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        activity.findViewById<View>(R.id.llMine).performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("MineDialogTag") as SettingsFragment
        sheet.binding.llClearCache.performClick()
        idle()

        val options = activity.supportFragmentManager.findFragmentByTag("cache") as OptionsDialog
        val list = options.binding.recyclerView
        // An exact 1080 width and an at-most 1920 height give the list real bounds; without
        // measure and layout a RecyclerView creates no child views, so childCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(5, list.adapter!!.itemCount)

        // Finds the single laid-out row whose text equals the given string resource, and fails if
        // none or more than one match.
        fun row(title: Int) = (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
            .single { it.text == activity.getString(title) }

        row(R.string.restore_tabs).performClick()
        // Ticking the restore chip switches the confirm label to the restore wording.
        assertEquals(activity.getString(R.string.confirm_reduection), options.binding.btnConfirm.text)
        controller.pause().stop().destroy()
    }

    @Test
    fun confirmClearsTheRecords() {
        val db = BrowserDB.getInstance()
        // The inserts and the mark-as-read run on a separate executor thread, and get() waits for
        // all of them before the counts are read.
        Executors.newSingleThreadExecutor().submit {
            // The search row stores the current enter count in its uin column.
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO search_history (data, createTime, uin, uploaded) VALUES ('kotlin', 1, ?, 0)",
                arrayOf<Any>(BrowserSyncManager.getEnterRespCount().toLong())
            )
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO download_data (taskId, url, fileName, downloadSize, totalSize, progress, fileType, state, speed, averageSpeed, createTime) " +
                    "VALUES (1, 'https://files.test/a.zip', 'a.zip', 10, 10, 100, 0, 5, 0, 0, 1)"
            )
            // Marking news 101 as read adds the one news_read row counted below.
            runBlocking { NewsReadManager.markAsRead(101L) }
        }.get()
        assertEquals(1L, count("download_data"))
        assertEquals(1L, count("news_read"))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        activity.findViewById<View>(R.id.llMine).performClick()
        idle()
        (activity.supportFragmentManager.findFragmentByTag("MineDialogTag") as SettingsFragment).binding.llClearCache.performClick()
        idle()
        val options = activity.supportFragmentManager.findFragmentByTag("cache") as OptionsDialog
        val list = options.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
            .single { it.text == activity.getString(R.string.clear_download_record) }.performClick()
        // With a record chip ticked, the label reads as clear instead of restore.
        assertEquals(activity.getString(R.string.confirm_clean), options.binding.btnConfirm.text)

        options.binding.btnConfirm.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The clear finishes asynchronously, so the loop polls both tables for up to ten seconds.
        while ((count("download_data") > 0 || count("news_read") > 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(0L, count("download_data"))
        assertEquals(0L, count("news_read"))
        assertEquals("the searches stay", 1L, count("search_history"))
        // Then the app restarts: its screens close and the launcher screen starts anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(activity.isFinishing)
        val app = activity.application
        // Drains every activity start recorded on the application and checks that one of them has
        // the launcher intent's component.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component }.toList()
        assertTrue(started.contains(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component))
    }

    /**
     * Counts rows directly through the open helper, bypassing any DAO, so any table name can be
     * passed in.
     */
    private fun count(table: String): Long =
        BrowserDB.getInstance().openHelper.readableDatabase.query("select count(*) from $table").use {
            it.moveToFirst()
            it.getLong(0)
        }

    /**
     * Eight 250 ms idles run two seconds of scheduled main-thread work, covering fragment
     * transactions and delayed posts.
     */
    private fun idle() {
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
