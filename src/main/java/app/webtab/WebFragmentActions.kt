/*
 * Carries out requests from the web view and the page menu on the home web fragment: fullscreen,
 * the page-item menu dialog, page starts, downloads and the find-in-page bar. Methods read the
 * fragment's activity and binding when called, and most return early when the activity is gone.
 * showPageDialog gives the dialog a PageActionHelper that wraps this object, so the dialog's
 * choices come back through it.
 */
package app.webtab

import app.browser.chrome.getWebView
import android.view.View
import app.browser.menu.ImageMenuDialog
import app.config.ShowKeyboardCoroutine
import app.file.category.SingletonProvider
import app.screenshot.TabManager
import app.sort.DeeplinkState
import app.util.AppSupportUtils
import com.ai.king.browser.ui.main.MainActivity
import util.ViewUtils
import statusbar.StatusBarUtils
import app.coroutine.CoroutineLauncher
import java.net.URI

class WebFragmentActions(val fragment: HomeWebFragment) {

    var timestamp: Long = 0

    fun setFullscreen(fullscreen: Boolean) {
        val activity = this.fragment.activity ?: return
        // 0 and 1 are the ActivityInfo landscape and portrait constants, so fullscreen forces
        // landscape and leaving it restores portrait.
        activity.requestedOrientation = if (fullscreen) 0 else 1
        val main = this.fragment.activity as? MainActivity
        if (main != null) {
            // Leaving fullscreen pads the root layout by the status bar height and shows the bar
            // again. Entering fullscreen sets the padding to 0 and hides the bar.
            if (!fullscreen) {
                val binding = main.getBinding()
                val statusBarH = StatusBarUtils.statusBarHeight()
                binding.rootLayout.setPadding(0, statusBarH, 0, 0)
                StatusBarUtils.showStatusBar(main, true)
            } else {
                val binding = main.getBinding()
                binding.rootLayout.setPadding(0, 0, 0, 0)
                StatusBarUtils.showStatusBar(main, false)
            }
        }
    }

    fun showPageDialog(type: Int, path: String, title: String, url: String) {
        val activity = this.fragment.activity ?: return
        val dialog = ImageMenuDialog()
        val action = PageActionHelper(this)
        dialog.mode = type
        dialog.callback = action
        dialog.link = path
        dialog.url = url
        dialog.copyText = title
        val fm = activity.supportFragmentManager
        dialog.showDialog(fm)
    }

    fun onPageStarted(url: String) {
        val binding = this.fragment.getBinding()
        val browser = TabManager.browser
        binding.bottomBar.setForwardEnabled(browser?.getWebView()?.canGoForward() ?: false)

        // Any URL other than about:blank counts as a real page: it marks the page as started,
        // stamps its start time and shows the web view.
        if (url != "about:blank") {
            this.fragment.pageStarted = true
            this.fragment.pageStartTime = System.currentTimeMillis()
            this.fragment.showWebPage("")
            return
        }

        // A blank page with pendingLoad set picks up the queued URL and clears it before loading.
        // With no URL queued, or no pending load, home is shown.
        if (this.fragment.pendingLoad) {
            val pendingUrl = this.fragment.pendingUrl
            this.fragment.pendingUrl = null
            if (pendingUrl == null) {
                this.fragment.showHome()
            } else {
                this.fragment.loadUrl(pendingUrl, "onPageStarted")
            }
        } else {
            this.fragment.showHome()
        }
    }

    fun openDownloadUrl(size: Long, url: String) {
        val activity = this.fragment.activity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // The return inside runCatching leaves openDownloadUrl when the URI is relative. A URL
        // that fails to parse skips this check and goes on to the prefix check.
        runCatching {
            if (!URI(url).isAbsolute) return
        }
        if (!url.startsWith("http") &&
            !url.startsWith("https") &&
            !url.startsWith("data:") &&
            !url.startsWith("file:")) {
            return
        }

        DeeplinkState.ignoreNextResume = true
        val mainActivity = activity as MainActivity
        val task = DownloadStartAction(activity, url, size)
        AppSupportUtils.requestStoragePermission(mainActivity, { SingletonProvider.EMPTY_ACTION.invoke() }, task)
    }

    fun dispatchSearchAction(action: Int, startIndex: Int, endIndex: Int) {
        if (this.fragment.isHidden) return
        val binding = this.fragment.getBinding()
        // The find-in-page bar is driven only while the fragment is visible and a web page shows,
        // meaning the home view is GONE (8).
        if (binding.homeView.visibility != 8) return

        // Action 0 opens the bar with an empty query and zero counts, in place of the bottom bar.
        // Action 1 hides it through the fragment. Action 2 shows match counts with negatives
        // clamped to 0, so (-1, 3) shows 0 and 3. Any other value does nothing.
        when (action) {
            0 -> {
                binding.pageSearchBar.binding.edtContent.setText("")
                binding.pageSearchBar.updateMatches(0, 0)
                binding.bottomBar.visibility = 8
                binding.pageSearchBar.visibility = 0
                val searchBar = binding.pageSearchBar
                searchBar.binding.edtContent.requestFocus()
                val context = searchBar.context
                val edtContent: View = searchBar.binding.edtContent
                // Focus the input and bring up the soft keyboard
                edtContent.requestFocus()
                CoroutineLauncher.launch(
                    ViewUtils.mainScope(),
                    null,
                    ShowKeyboardCoroutine(context, edtContent, null),
                    3
                )
            }
            1 -> {
                this.fragment.hideSearchBar()
            }
            2 -> {
                binding.pageSearchBar.updateMatches(Math.max(startIndex, 0), Math.max(endIndex, 0))
            }
        }
    }

    /** The find-in-page bar as the page menu drives it: 0 opens it, 1 closes it, 2 shows counts. */
    fun show(action: Int, startIndex: Int, endIndex: Int) = dispatchSearchAction(action, startIndex, endIndex)

    /**
     * Both show and showFindInPage pass their arguments unchanged to dispatchSearchAction.
     */
    fun showFindInPage(action: Int, startIndex: Int, endIndex: Int) = dispatchSearchAction(action, startIndex, endIndex)
}
