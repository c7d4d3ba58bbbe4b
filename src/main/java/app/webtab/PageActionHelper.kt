package app.webtab

import analytics.ActionHandler
import app.config.FetchUrlContentCoroutine
import app.config.ScreenUtils
import app.coroutine.CoroutineLauncher

class PageActionHelper(val callback: WebFragmentActions) {

    /** The web fragment's actions this helper works for (find in page, the toolbar). */
    val host: WebFragmentActions
        get() = callback

    /** Opens [url] in the current tab, the way a link chosen from the page menu is followed. */
    fun openUrl(url: String) {
        callback.fragment.loadUrl(url, "openUrl")
    }

    /**
     * This returns at once. The fetched content arrives later through the ActionHandler that wraps
     * the fragment actions.
     */
    fun handleAction(url: String) {
        val cb: WebFragmentActions = this.callback
        val callback = ActionHandler(cb, 2)
        val scope = ScreenUtils.scope
        // Fetch the url in the background and hand the result to the callback
        CoroutineLauncher.launch(scope, null, FetchUrlContentCoroutine(url, null, callback), 3)
    }
}
