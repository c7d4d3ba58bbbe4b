package app.home

import androidx.core.widget.NestedScrollView
import com.ai.king.browser.ui.web.widget.WebHomeView

/**
 * Scrolling the Home page: once the page's own search bar has scrolled under the top, the pinned
 * search bar shows in its place; scrolling back hides it. Any quick-link menu is closed.
 */
class HomeScrollListener(private val view: WebHomeView) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY != oldScrollY) view.popupWindow?.dismiss()
        val searchBar = view.binding.searchBar
        val pinned = scrollY > 0 && scrollY >= searchBar.top
        view.binding.topSearchBar.visibility = if (pinned) android.view.View.VISIBLE else android.view.View.GONE
    }
}
