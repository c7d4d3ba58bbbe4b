/*
 * Carries out one of three host actions picked by the integer mode given at construction. Mode 0
 * takes a list of categories and rebuilds everything from it: one NewsListFragment per category,
 * the pager adapter's fragments, and the tab strip's captions and selection. Mode 1 forwards to
 * the host's back handling, and any other mode reads the payload as a page index and moves the
 * pager there. The first mode-0 call creates the pager adapter and registers the page-change
 * listener, and later calls reuse that adapter.
 */
package app.news

import app.common.NewsTabState
import app.databinding.NewsHostBinding
import app.download.NewsCategory

class NewsHostCallback(val host: NewsListActivity2, val mode: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val cats = (payload as List<NewsCategory>?)!!
                // The items are cleared first, so each call replaces the fragments instead of
                // appending to them.
                host.items.clear()
                cats.mapTo(host.items) { cat ->
                    NewsListFragment().apply { category = cat }
                }
                val b = host.binding as NewsHostBinding
                val adapter = host.pagerAdapter
                val vp = b.viewPager
                // This adapter value was read before the else branch assigns one, so it still
                // tells a first build apart from a rebuild at the listener check further down.
                if (adapter != null) {
                    adapter.fragments.clear()
                    adapter.fragments.addAll(host.items)
                    adapter.notifyDataSetChanged()
                } else {
                    host.pagerAdapter =
                        NewsPagerAdapter(host.supportFragmentManager, host.lifecycle).apply {
                            this.fragments.clear()
                            this.fragments.addAll(host.items)
                            notifyDataSetChanged()
                        }
                    vp.adapter = host.pagerAdapter
                }
                vp.offscreenPageLimit = 1
                vp.isSaveEnabled = false
                // Passing false jumps straight to the remembered selection without animating.
                vp.setCurrentItem(host.selectedPosition, false)
                host.listAdapter?.run {
                    tabs.clear()
                    tabs.addAll(cats.mapNotNull { it.caption })
                    notifyDataSetChanged()
                    // Both the old and the new index are redrawn, so the previous tab loses its
                    // highlight; for example, old 2 and new 0 rebind rows 2 and 0.
                    val old = selectedIndex
                    selectedIndex = host.selectedPosition
                    notifyItemChanged(old)
                    notifyItemChanged(host.selectedPosition)
                }
                // Falls back to 0 only when no pager adapter is set.
                NewsTabState.selectedItemId = host.pagerAdapter?.getItemId(host.selectedPosition) ?: 0L
                // Registered only on the first build, so later deliveries do not stack listeners.
                if (adapter == null) {
                    vp.registerOnPageChangeCallback(NewsPageChangeListener(host, b))
                }
            }
            1 -> host.onBackPressed()
            else -> {
                // Here the payload must be a Number, and setCurrentItem with one argument scrolls
                // smoothly.
                val pos = (payload as Number).toInt()
                val b = host.binding as NewsHostBinding
                b.viewPager.setCurrentItem(pos)
            }
        }
    }
}
