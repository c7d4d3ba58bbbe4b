/*
 * Handles taps on the browser menu. Each instance is bound to one MenuDialogFragment and one
 * action code, and invoke dispatches on that code. Most branches act through the fragment's
 * activity or its actionHost, reach the current page via TabManager.browser, and then dismiss the
 * menu with state loss allowed. The bookmark branch uses the fragment's item, which the fragment
 * fills in asynchronously, to choose between adding and deleting. The private-mode branch leaves
 * the menu open.
 */
package app.browser.menu

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.browser.settings.SettingsFragment
import app.callbacks.ActionRunner
import app.browser.tasks.ConfirmDialog
import app.workdb.ActivityNavigator
import app.screenshot.TabManager
import app.state.DialogHolder
import util.ToastUtil
import com.ai.king.browser.R
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import com.ai.king.browser.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 菜单点击事件
 */
class MenuClickListener(val fragment: MenuDialogFragment, val action: Int) :
    Function1<View, Unit> {
    /**
     * Implements Function1 so one object can be passed to ViewUtils.setClickListener as the click
     * callback; the view argument is ignored and only action decides the behaviour.
     */
    override operator fun invoke(view: View) {
        when (action) {
            MENU_CANCEL -> fragment.dismissAllowingStateLoss()
            MENU_BOOKMARKS -> {
                fragment.activity?.let { BookmarkActivity.open(0, it) }
                fragment.dismissAllowingStateLoss()
            }
            MENU_HISTORY -> {
                fragment.activity?.let { BookmarkActivity.open(1, it) }
                fragment.dismissAllowingStateLoss()
            }
            MENU_REFRESH -> {
                // A reload needs a host: with actionHost null the menu just closes, and a missing
                // browser or WebView turns the reload call into a no-op through the safe calls.
                if (fragment.actionHost != null) {
                    TabManager.browser?.webView?.reload()
                }
                fragment.dismissAllowingStateLoss()
            }
            MENU_BOOK_ACTION -> {
                // A null item means no stored bookmark matched the page by the time of the tap, so
                // the tap adds one; a non-null item leads to a delete confirmation instead.
                var updateItem = fragment.item
                if (updateItem == null) {
                    fragment.actionHost?.let {
                        val homeFragment = it.homeFragment
                        val url = TabManager.browser?.webView?.url
                        val title = TabManager.browser?.webView?.title
                        // Only pages with both an address and a title can be bookmarked
                        if (!url.isNullOrEmpty() && !title.isNullOrEmpty()) {
                            // The insert runs on Dispatchers.IO in the home fragment's scope
                            // rather than this menu's, since the menu is dismissed right after the
                            // launch.
                            homeFragment.lifecycleScope.launch(Dispatchers.IO) {
                                homeFragment.addBookmark(url, title)
                            }
                        }
                    }
                } else {
                    fragment.activity?.let {
                        val dialog = ConfirmDialog()
                        dialog.setContent(
                            it.getString(R.string.tip_ask_delete),
                            it.getString(R.string.delete_s, updateItem.name)
                        )
                        dialog.setButtons(it.getString(R.string.now_delete), it.getString(R.string.cancel))
                        // The entity is wrapped in a reference holder and paired with
                        // DB_DEL_BOOKMARK as the dialog's confirm action.
                        dialog.onConfirm = ActionRunner(kotlin.jvm.internal.Ref.ObjectRef<Any?>().also { ref -> ref.element = updateItem }, DB_DEL_BOOKMARK)
                        dialog.showDialog(it.supportFragmentManager)
                    }
                }
                fragment.dismissAllowingStateLoss()
            }
            MENU_NO_TRACE -> {
                fragment.binding.run {
                    // The switch is flipped by hand because this branch does not dismiss the menu,
                    // so the switch must show the new mode; privateMode is read before
                    // moveTabToMode, so the toast names the mode being entered.
                    switchNotrace.isChecked = !switchNotrace.isChecked
                    if (TabManager.privateMode) {
                        TabManager.moveTabToMode(false)
                        ToastUtil.toast(fragment.getString(R.string.mode_normal))
                    } else {
                        TabManager.moveTabToMode(true)
                        ToastUtil.toast(fragment.getString(R.string.mode_hidden))
                    }
                }
            }
            MENU_DOWNLOADS -> {
                fragment.activity?.let { ActivityNavigator.openDownloadList(it, false) }
                fragment.dismissAllowingStateLoss()
            }
            MENU_FIND -> {
                fragment.actionHost?.let { it.homeFragment.findBar.show(0, 0, 0) }
                fragment.dismissAllowingStateLoss()
            }
            MENU_EXIT_APP -> {
                // Only a MainActivity host is finished; with any other activity type the app keeps
                // running.
                fragment.actionHost?.let { (it.homeFragment.activity as? MainActivity)?.finish() }
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                // Reached by MENU_SETTING and by any other code not matched above.
                fragment.actionHost?.let { host ->
                    host.homeFragment.activity?.let {
                        val fragmentManager = it.supportFragmentManager
                        val shownDialog = DialogHolder.settingsDialog
                        // Only open the settings dialog when none is currently visible
                        if (shownDialog == null || !shownDialog.isVisible) {
                            val settingsDialog = SettingsFragment()
                            settingsDialog.show(fragmentManager, "MineDialogTag")
                            // Stored after show so that a later tap sees this instance and skips
                            // opening another while it is visible.
                            DialogHolder.settingsDialog = settingsDialog
                        }
                    }
                }
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        const val MENU_CANCEL = 0
        const val MENU_BOOKMARKS = 1
        const val MENU_HISTORY = 2
        const val MENU_REFRESH = 3
        const val MENU_BOOK_ACTION = 4
        const val MENU_NO_TRACE = 5
        const val MENU_DOWNLOADS = 6
        const val MENU_FIND = 7
        const val MENU_EXIT_APP = 8
        const val MENU_SETTING = 9

        private const val DB_DEL_BOOKMARK = 19
    }
}
