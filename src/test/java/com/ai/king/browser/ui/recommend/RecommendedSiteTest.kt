package com.ai.king.browser.ui.recommend

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.navigation.NavigationManager
import app.recommend.adapter.AddWebsiteViewHolder
import app.recommend.adapter.DetailAdapter
import com.ai.king.browser.ui.recommend.model.WebSiteDetail
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Recommended sites (G3): the backend's sites show in the grid, and "add" puts one on the Home
 * quick links.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendedSiteTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun addedSiteLandsOnTheQuickLinks() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val activity = Robolectric.buildActivity(RecommendWebsitesActivity::class.java).setup().get()
        val grid = activity.binding.rvDetail
        val adapter = grid.adapter as DetailAdapter
        waitFor { adapter.items.any { it is WebSiteDetail } }
        val sites = adapter.items.filterIsInstance<WebSiteDetail>()
        assertEquals(listOf("https://www.bbc.com", "https://www.wikipedia.org"), sites.map { it.url })
        assertFalse(NavigationManager.containsUrl("https://www.bbc.com"))

        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        val row = grid.findViewHolderForAdapterPosition(adapter.items.indexOf(sites[0])) as AddWebsiteViewHolder
        row.binding.ivAdd.performClick()
        waitFor { NavigationManager.containsUrl("https://www.bbc.com") }
        assertTrue(NavigationManager.navigationList.any { it.summary == "https://www.bbc.com" && it.subtitle == "BBC" })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
