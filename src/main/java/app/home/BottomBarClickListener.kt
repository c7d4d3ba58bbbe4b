/*
 * Handles clicks on the bottom bar, picking the behaviour by the index given at construction:
 * back, forward, tab switcher, home, and the tools menu for any other index. Every branch does
 * nothing while the bar has no action. Most branches cast that action to HomeAction, so a set
 * action must be a HomeAction.
 */
package app.home

import app.browser.chrome.getWebView
import analytics.Analytics
import android.view.View
import app.browser.menu.MenuDialogFragment
import app.home.TabSwitchLauncher as DownloadActionLambda
import app.screenshot.TabManager
import app.webtab.ActionImpl
import app.webtab.HomeAction
import com.ai.king.browser.ui.web.widget.BottomNaviBar

class BottomBarClickListener(
    private val bottomNaviBaseBinding: BottomNaviBar,
    val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when(index){
            0 -> {
                val action = bottomNaviBaseBinding.action
                if (action != null) {
                    val homeAction = action as HomeAction
                    homeAction.fragment.onBackPressed()

                    homeAction.fragment.hideLoadingAnimation()
                }
            }
            1 -> {
                if (bottomNaviBaseBinding.action != null) {
                    val webViewHost = TabManager.browser
                    if (webViewHost != null) {
                        val webView = webViewHost.getWebView()
                        // Forward moves only when the history has a forward entry, so a click on
                        // the newest page is ignored.
                        if (webView.canGoForward()) {
                            webView.goForward()
                        }
                    }
                }
            }
            2 -> {
                val action = bottomNaviBaseBinding.action
                if (action != null) {
                    val homeAction2 = action as HomeAction
                    val activity = homeAction2.fragment.activity
                    // Blocks repeated clicks until the tab capture has been started
                    if (activity != null && homeAction2.tabSwitchEnabled) {
                        homeAction2.tabSwitchEnabled = false
                        // A false result means the capture did not start, so the flag is restored
                        // and the next click can try again; on success it stays false here.
                        if (!TabManager.captureCurrentTab(DownloadActionLambda(activity, homeAction2.tabTarget, homeAction2, 4))) {
                            homeAction2.tabSwitchEnabled = true
                        }
                    }
                }
            }
            3 -> {
                val action = bottomNaviBaseBinding.action
                if (action != null) {
                    val homeAction = action as HomeAction
                    Analytics.reportEvent("Kib_Brow_btn_home")
                    val webViewHost = TabManager.browser
                    if (webViewHost != null) {
                        val webView = webViewHost.getWebView()
                        // clearCache(false) clears only the in-memory cache and keeps disk files.
                        // Clearing history before loading about:blank stops back navigation from
                        // reaching the earlier pages.
                        webView.clearCache(false)
                        webView.clearHistory()
                        homeAction.fragment.loadUrl("about:blank", "goHome")
                    }
                }
            }
            else ->{
                val action = bottomNaviBaseBinding.action
                if (action != null) {
                    val homeAction = action as HomeAction
                    val menuDialog = MenuDialogFragment()
                    val fragment = homeAction.fragment
                    // The menu receives an ActionImpl wrapping the fragment as its host before it
                    // is shown, and requireActivity throws if the fragment is detached.
                    menuDialog.actionHost = ActionImpl(fragment)
                    menuDialog.show(fragment.requireActivity().getSupportFragmentManager())

                }
            }
        }
    }
}
