/*
 * Shows the browser menu as a bound dialog and wires each row to a MenuClickListener that carries
 * the row's action code. setupViews reads the current tab's address and starts a background
 * bookmark lookup, whose result lands in item on the main thread. It sets the bookmark icon right
 * away from NavigationManager. The listeners read item and actionHost back from this fragment, so
 * actionHost must be set before any row that needs a host is tapped.
 */
package app.browser.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import app.coroutine.userScope
import app.databinding.MenuBinding
import base.BaseBindingDialogFragment
import app.download.BookmarkEntity
import util.ViewUtils
import app.navigation.NavigationManager
import app.screenshot.TabManager
import app.webtab.ActionImpl
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MenuDialogFragment : BaseBindingDialogFragment<MenuBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MenuBinding {
        return MenuBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    @JvmField
    var item: BookmarkEntity? = null
    var actionHost: ActionImpl? = null

    override fun setupViews() {
        // With no tab or WebView the address is empty, which forces the off icon below.
        val url = TabManager.browser?.webView?.url ?: ""
        userScope.launch {
            val bookmark = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getQuickIconDao().findByUrl(url)
            // Written on Main because the click handler reads item on the UI thread.
            withContext(Dispatchers.Main) {
                item = bookmark
            }
        }
        // The icon comes from NavigationManager, not from the database lookup, so it is set before
        // that lookup completes.
        if (url.isNotEmpty() && NavigationManager.containsUrl(url)) {
            binding.ivBookmark.setImageResource(R.drawable.btn_bookmark_on)
        } else {
            binding.ivBookmark.setImageResource(R.drawable.btn_bookmark_off)
        }

        ViewUtils.setClickListener(binding.llBookmarks, MenuClickListener(this, MenuClickListener.MENU_BOOKMARKS))
        ViewUtils.setClickListener(binding.llHistory, MenuClickListener(this, MenuClickListener.MENU_HISTORY))
        ViewUtils.setClickListener(binding.llRefresh, MenuClickListener(this, MenuClickListener.MENU_REFRESH))
        ViewUtils.setClickListener(binding.llAddBookmark, MenuClickListener(this, MenuClickListener.MENU_BOOK_ACTION))
        ViewUtils.setClickListener(binding.llNotrace, MenuClickListener(this, MenuClickListener.MENU_NO_TRACE))
        ViewUtils.setClickListener(binding.llDownload, MenuClickListener(this, MenuClickListener.MENU_DOWNLOADS))
        ViewUtils.setClickListener(binding.llFind, MenuClickListener(this, MenuClickListener.MENU_FIND))
        ViewUtils.setClickListener(binding.llExit, MenuClickListener(this, MenuClickListener.MENU_EXIT_APP))
        ViewUtils.setClickListener(binding.llSetting, MenuClickListener(this, MenuClickListener.MENU_SETTING))
        ViewUtils.setClickListener(binding.btnCancel, MenuClickListener(this, MenuClickListener.MENU_CANCEL))
        // Starts the switch in the current private mode; the listener then toggles it on each tap.
        binding.switchNotrace.isChecked = TabManager.privateMode

    }


    companion object {
        const val ITEM_NONE = 0
    }

}
