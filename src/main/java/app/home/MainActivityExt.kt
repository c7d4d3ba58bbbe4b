package app.home

import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.ui.main.MainActivity

/** Opens [url] in the web tab of the main screen; [from] names the caller for the log. */
internal fun MainActivity.openUrl(url: String, from: String) {
    if (url.isEmpty() || isFinishing) return
    TabManager.selectTabOfClass(HomeWebFragment::class.java, url)
}
