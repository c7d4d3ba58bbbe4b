/*
 * Drives TabAdapter by hand, with no RecyclerView around it. Two categories go in through
 * updateItems and the selected index is set. One holder per position is then created and bound
 * directly, so the test can read each holder's title, selection mark and spacer. Last, it clicks
 * the second holder to see which position reaches the callback.
 */
package app.news

import android.view.View
import android.widget.FrameLayout
import app.download.NewsCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The news list's category tabs: each category's name on its tab, the selected one marked, a tap picks that page. */
@RunWith(RobolectricTestRunner::class)
class NewsTabsTest {

    @Test
    fun tabsShowCategoriesAndReportTheTappedPage() {
        var picked = -1
        // The callback only records the position it is given; -1 stays if no tap reaches it.
        val adapter = TabAdapter { position -> picked = position }
        adapter.updateItems(
            listOf(
                NewsCategory(0L, 0L, "For you", 9999),
                NewsCategory(1L, 101L, "Top stories", 11990)
            )
        )
        // Set before any bind, so both holders are bound against index 1.
        adapter.selectedIndex = 1
        assertEquals(2, adapter.itemCount)

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val first = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(first, 0)
        val second = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(second, 1)

        assertEquals("For you", first.binding.tvTabTitle.text.toString())
        assertEquals("Top stories", second.binding.tvTabTitle.text.toString())
        assertFalse(first.binding.tvTabTitle.isSelected)
        assertTrue(second.binding.tvTabTitle.isSelected)
        // Only the first tab has the leading space.
        assertEquals(View.VISIBLE, first.binding.vStart.visibility)
        assertEquals(View.GONE, second.binding.vStart.visibility)

        second.itemView.performClick()
        assertEquals(1, picked)
    }
}
