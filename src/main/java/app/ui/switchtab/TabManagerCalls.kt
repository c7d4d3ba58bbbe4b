package app.ui.switchtab

import app.screenshot.TabManager

// The tab switcher's calls into TabManager under the names its files use.

/** Shows the tab at [index] of the current mode; a null [openUrl] queues no page. */
fun TabManager.switchToTab(index: Int, openUrl: String?) = selectTab(index, openUrl ?: "")

/** Shows the tab at [index]; a null [openUrl] queues no page (HomeWebFragment.url ignores empty). */
fun TabManager.selectTab(index: Int, openUrl: String?) = selectTab(index, openUrl ?: "")

/** Switches between incognito and normal tabs. */
fun TabManager.changeMode(private: Boolean) = setPrivateMode(private)

/** Opens a new web tab at [insertIndex] on [openUrl]. */
fun TabManager.openNewTab(insertIndex: Int, openUrl: String) = addWebTab(insertIndex, openUrl)

/** Index of the selected tab in the current mode. */
fun TabManager.getSelectedIndex(): Int = selectedIndex
