/*
 * Marks the active network as having internet capability, starts MainActivity, and waits for an
 * "Add" cell on the home grid. Tapping that cell starts RecommendWebsitesActivity, which is built
 * from the recorded intent. The test waits for sites to appear in its adapter, taps each site's
 * add icon, and waits until NavigationManager holds its URL. It then walks the store screen's
 * lifecycle by hand, resumes MainActivity, and checks the home grid order and the stored
 * navigation rows. The test measures and lays out RecyclerViews itself, so child views and view
 * holders exist before they are read or tapped.
 */
package com.ai.king.browser.ui.recommend

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationManager
import app.recommend.adapter.AddWebsiteViewHolder
import app.recommend.adapter.DetailAdapter
import app.webtab.HomeWebFragment
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.recommend.model.WebSiteDetail
import example.service.backend.BackendRule
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Recommended sites (G3) from the Home grid's "Add" (B1): the backend's sites show in the grid,
 * and the two added show on the Home grid and are stored in navidata.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendedSiteTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun addedSitesLandOnTheHomeGrid() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Without the internet capability the network would not count as online.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        val homeGrid = HomeWebFragment.bindingOf(home).webHomeView.binding.rvNavigation
        var names = emptyList<String>()
        // The lambda reassigns `names` on each poll, so the index used for the tap comes from the
        // last layout.
        waitFor { names = cellNames(homeGrid); "Add" in names }
        homeGrid.getChildAt(names.indexOf("Add")).performClick()

        val started = shadowOf(app).nextStartedActivity
        val store = Robolectric.buildActivity(RecommendWebsitesActivity::class.java, started).setup()
        val grid = store.get().binding.rvDetail
        val adapter = grid.adapter as DetailAdapter
        // The adapter mixes item types; only `WebSiteDetail` items are sites.
        waitFor { adapter.items.any { it is WebSiteDetail } }
        val sites = adapter.items.filterIsInstance<WebSiteDetail>()
        assertEquals(listOf("https://www.bbc.com", "https://www.wikipedia.org"), sites.map { it.url })
        // An exact 1920 px height gives holders for the site rows, so the lookup below does not
        // return null and the cast holds.
        layout(grid, 1920)
        for (site in sites) {
            (grid.findViewHolderForAdapterPosition(adapter.items.indexOf(site)) as AddWebsiteViewHolder).binding.ivAdd.performClick()
            waitFor { NavigationManager.containsUrl(site.url) }
        }
        store.get().binding.ivBack.performClick()
        // The lifecycle is driven explicitly after the back tap, then MainActivity resumes so the
        // home grid can refresh.
        store.pause().stop().destroy()
        main.resume()

        // Three cells are expected: the two added sites plus "Add".
        waitFor { cellNames(homeGrid).size == 3 }
        assertEquals(listOf("BBC", "Wikipedia", "Add"), cellNames(homeGrid))
        // Each stored row's `summary` is compared with a site URL.
        assertEquals(listOf("https://www.bbc.com", "https://www.wikipedia.org"), stored().map { it.summary })
    }

    /**
     * Runs the DAO read on the IO dispatcher and blocks until it returns.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { BrowserDB.getInstance().navigationDao().getAll() }

    private fun cellNames(grid: RecyclerView): List<String> {
        // Height 0 selects an AT_MOST 1920 spec, so the grid wraps its content.
        layout(grid, 0)
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tvNaviName).text.toString() }
    }

    private fun layout(grid: RecyclerView, height: Int) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) else View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // Does not fail on timeout; the assertions that follow report it.
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
