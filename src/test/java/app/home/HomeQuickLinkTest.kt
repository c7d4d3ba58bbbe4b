package app.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.download.Draft
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
        runBlocking(Dispatchers.IO) { BrowserDB.getInstance().insertAll(listOf(link)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        val binding = HomeWebFragment.bindingOf(home)
        val grid = binding.webHomeView.binding.rvNavigation

        var cell: View? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (cell == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            grid.layout(0, 0, 1080, grid.measuredHeight)
            cell = (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvNaviName)?.text == "Example" }
            Thread.sleep(20)
        }
        assertNotNull("the quick link shows in the Home grid", cell)

        cell!!.performClick()
        // With no tracked top screen the link is sent to the main screen (singleTask) as a new intent.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { main.newIntent(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals("https://example.org/", TabManager.browser!!.webView.url)
        assertEquals(View.VISIBLE, binding.rlWeb.visibility)
        assertEquals(View.GONE, binding.webHomeView.visibility)
        main.pause().stop().destroy()
    }
}
