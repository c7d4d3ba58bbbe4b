package app.webtab

import app.home.NaviBarAction
import app.home.PageSearchAction

/**
 * The web tab as the action of its top bar, find bar, page menu and download hint; invoking it
 * acts as a tap on the tab's video-download button.
 */
class ActionImpl(val fragment: HomeWebFragment) : PageSearchAction, NaviBarAction, () -> Unit {

    /** The web tab that the page menu acts on. */
    val homeFragment: HomeWebFragment
        get() = fragment

    override fun invoke() {
        if (fragment.isAdded) {
            fragment.getBinding().ivDownload.performClick()
        }
    }
}
