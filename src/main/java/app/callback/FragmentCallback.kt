package app.callback

import app.tab.Tab

/**
 * A deferred refresh of a tab: when run, brings the tab's content up to date if it is still added
 * and shown. [kind] tells which tab posted it.
 */
class FragmentCallback(private val tab: Tab<*>, val kind: Int) : Runnable {
    override fun run() {
        if (tab.isAdded && !tab.isHidden) tab.refreshState()
    }
}
