/*
 * Sets the forward button from the current tab's web view history, then hides the loading view 100
 * ms later. NavButtonUpdater wraps this as a suspend lambda for launching.
 */
package app.webtab

import app.browser.chrome.getWebView
import android.view.View
import app.screenshot.TabManager
import kotlinx.coroutines.delay

suspend fun navButtonUpdater(fragment: HomeWebFragment) {
    val binding = HomeWebFragment.bindingOf(fragment)
    val browser = TabManager.browser
    var flag: Boolean
    if (browser != null) {
        val view = browser.getWebView()
        flag = view.canGoForward()
    } else {
        // Without a browser in TabManager, the forward button is disabled.
        flag = false
    }
    binding.forwardButton.setForwardEnabled(flag)
    delay(100L)
    val activity = fragment.getActivity()
    // The activity may be destroyed or finishing after the delay, so the loading view is only
    // hidden while the activity is still alive.
    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
        HomeWebFragment.bindingOf(fragment).loadingView.setVisibility(View.GONE)
    }
}

/** The launchable form of [navButtonUpdater]. */
class NavButtonUpdater(private val fragment: HomeWebFragment) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = navButtonUpdater(fragment)
}
