package app.focus

import app.file.category.FileCategoryFragment
import app.screenshot.TabManager

/**
 * Opens a new tab of the given kind at the end of the current mode's list: a web tab on [url], or
 * the file category tab (FileCategoryFragment, which takes no URL).
 */
fun TabManager.openTabOfClass(tabClass: Class<*>, url: String) {
    if (tabClass == FileCategoryFragment::class.java) {
        addHomeTab(getTabCount())
    } else {
        addWebTab(getTabCount(), url)
    }
}
