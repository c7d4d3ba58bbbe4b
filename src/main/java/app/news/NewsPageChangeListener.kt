package app.news

import androidx.viewpager2.widget.ViewPager2
import app.common.NewsTabState
import app.databinding.NewsHostBinding

/**
 * Follows the category pager: records the selected page's id, moves the tab highlight to it and
 * scrolls the tab list so that the tab shows.
 */
class NewsPageChangeListener(
    private val host: NewsListActivity2,
    private val binding: NewsHostBinding
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        host.selectedPosition = position
        NewsTabState.selectedItemId = host.pagerAdapter?.getItemId(position) ?: 0L
        host.listAdapter?.run {
            val old = selectedIndex
            selectedIndex = position
            if (old in 0 until itemCount) notifyItemChanged(old)
            if (position in 0 until itemCount) notifyItemChanged(position)
        }
        binding.tabs.smoothScrollToPosition(position)
    }
}
