/*
 * Handles the fragment's inset and pull-to-refresh events. A positive bottom inset pads the web
 * container by that amount, and a pull reloads the current tab's web view.
 */
package app.webtab

import app.browser.chrome.getWebView
import app.screenshot.TabManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import v4.InsetListener

class WebFragmentCallbacks(val fragment: HomeWebFragment) : InsetListener, RefreshListener {

    override fun onBottomInsetChanged(bottomInset: Int) {
        if (bottomInset > 0) {
            this.fragment.getBinding().webContainer.setPadding(0, 0, 0, bottomInset)
        } else {
            this.fragment.getBinding().webContainer.setPadding(0, 0, 0, 0)
        }
    }

    override fun onRefresh() {
        // The refresh spinner is stopped at once instead of when loading finishes.
        this.fragment.getBinding().refreshLayout.setRefreshing(false)
        TabManager.browser?.getWebView()?.reload()
    }
}
