/*
 * The tests reach one engine grid from three entry points: the web tab's top bar, the Home search
 * box and the Mine sheet's row. Each test builds the main screen, lets its start-up work settle,
 * and clicks one engine icon. It then hands off to pickOtherEngine, which drives the grid and
 * returns the engine it confirmed. The test then checks that SearchEngines reports that engine as
 * current.
 */
package app.ui.search

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.browser.settings.SettingsFragment
import app.config.CacheKey
import app.config.SearchEngines
import app.webtab.HomeWebFragment
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import app.dialog.MineDialogHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Choosing the search engine (B8) in the engine grid: from the web tab's engine icon, from the Home
 * search box's engine icon, and from the Mine sheet's search-engine row, which then shows the new
 * engine's name.
 */
@RunWith(RobolectricTestRunner::class)
class SearchEnginePickerTest {

    @Test
    fun engineIconOfTheWebTabPicksTheEngine() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1_000)
        val tab = main.tabHolder as HomeWebFragment
        // A page is loaded before the click, while the Home box test clicks the icon inside the
        // home view with no page open.
        tab.loadUrl("https://example.org/engine", "test")
        idle(500)

        HomeWebFragment.bindingOf(tab).topBar.binding.llSearchEngine.performClick()
        val chosen = pickOtherEngine(main)

        assertEquals(chosen.key, SearchEngines.currentEngine().key)
    }

    @Test
    fun homeSearchBoxEngineIconPicksTheEngine() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1_000)
        val tab = main.tabHolder as HomeWebFragment

        HomeWebFragment.bindingOf(tab).webHomeView.binding.searchBar.binding.llSearchEngine.performClick()
        val chosen = pickOtherEngine(main)

        assertEquals(chosen.key, SearchEngines.currentEngine().key)
    }

    @Test
    fun mineRowPicksTheEngineAndShowsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1_000)
        MineDialogHolder.current = null // a sheet held from an earlier test's screen
        main.binding.bottomBar.llMine.performClick()
        idle(500)
        // single() fails the test if the Mine button added no SettingsFragment or more than one.
        val mine = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()

        mine.binding.llSearchEngine.performClick()
        val chosen = pickOtherEngine(main)

        assertEquals(chosen.key, SearchEngines.currentEngine().key)
        assertEquals(main.getString(chosen.title), mine.binding.tvSearchEngine.text.toString())
    }

    /** In the shown grid, taps an engine other than the current one, then Confirm. */
    private fun pickOtherEngine(activity: FragmentActivity): CacheKey {
        idle(500)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SearchEngineDialog>().single()
        val rv = dialog.binding.rvEngines
        val adapter = rv.adapter as EngineAdapter
        val current = SearchEngines.currentEngine()
        // Only attached children are scanned, so the pick comes from rows the grid has laid out;
        // first throws if every laid-out row is the current engine.
        val holder = (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) as EngineViewHolder }
            .first { adapter.items[it.bindingAdapterPosition] != current }
        val chosen = adapter.items[holder.bindingAdapterPosition] as CacheKey
        // Guards against a pick that leaves the engine unchanged, which would let the callers'
        // final assertions pass without any switch.
        assertNotEquals(current.key, chosen.key)

        holder.itemView.performClick()
        idle(600)
        // The tap is checked on the adapter's selection before Confirm is pressed.
        assertEquals(chosen, adapter.selectedEngine)
        dialog.binding.btnConfirm.performClick()
        idle(500)
        return chosen
    }

    private fun idle(ms: Long) {
        // The count is truncated: idle(550) runs 5 slices, or 500 ms, and anything under 100 does
        // nothing; stepping in 100 ms slices runs delayed posts in time order.
        repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}
