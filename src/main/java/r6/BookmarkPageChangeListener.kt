/*
 * Keeps the bookmark screen's tab bar in step with the pager: on each page change it leaves edit
 * and search mode if the edit title bar is showing, swaps text colors and backgrounds between the
 * two tabs, cross-fades between the add and delete icons, and reports an analytics event for the
 * page entered.
 */
package r6

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ai.king.browser.R
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import analytics.Analytics as AdAnalytics
import androidx.core.content.ContextCompat

class BookmarkPageChangeListener(
    val activity: BookmarkActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        val binding = activity.binding
        // Visibility of clEdtTitle is the edit-mode test, so the reset runs only when the page
        // changes during editing.
        if (binding.clEdtTitle.visibility == View.VISIBLE) {
            activity.toggleEditMode(false)
            activity.viewModel.setSearchMode(false)
        }
        // Positions other than 0 and 1 change nothing beyond the edit-mode reset.
        if (position == 1) {
            val historyColor = ContextCompat.getColor(activity, android.R.color.white)
            binding.tabHistory.setTextColor(historyColor)
            binding.tabHistory.setBackgroundResource(R.drawable.ic_tabbar_history_pre)
            val bookmarkColor = ContextCompat.getColor(activity, R.color.normalTextColor)
            binding.tabBookmark.setTextColor(bookmarkColor)
            binding.tabBookmark.setBackgroundResource(R.drawable.ic_tabbar_bookmarks_nor)
            BookmarkActivity.crossFadeViews(binding.ivAdd, binding.ivDelete)
            AdAnalytics.reportEvent("Kib_history_enter")
        } else if (position == 0) {
            val historyColor = ContextCompat.getColor(activity, R.color.normalTextColor)
            binding.tabHistory.setTextColor(historyColor)
            binding.tabHistory.setBackgroundResource(R.drawable.ic_tabbar_bookmarks_nor)
            val bookmarkColor = ContextCompat.getColor(activity, android.R.color.white)
            binding.tabBookmark.setTextColor(bookmarkColor)
            binding.tabBookmark.setBackgroundResource(R.drawable.ic_tabbar_history_pre)
            // The two icons are passed in the reverse order from the position 1 branch, so the
            // fade runs the other way.
            BookmarkActivity.crossFadeViews(binding.ivDelete, binding.ivAdd)
            AdAnalytics.reportEvent("Kib_book_enter")
        }
    }
}
