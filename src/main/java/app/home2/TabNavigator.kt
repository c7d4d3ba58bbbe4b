/*
 * Switches the visible bottom-bar tab by hiding the old and held fragments and adding or showing
 * the new one. It then records the new tab as the host's tabHolder and selects its bottom-bar
 * item.
 */
package app.home2

import app.webtab.HomeWebFragment
import app.file.category.FileCategoryFragment
import app.screenshot.TabManager
import app.tab.Tab
import com.ai.king.browser.R

class TabNavigator(
    val host: MainActivityBase
) {

    var currentFragment: Tab<*>? = null

    /**
     * Matches the exact runtime class, so subclasses don't match. It returns the first hit, or
     * null when none is added.
     */
    fun findFragment(clazz: Class<*>): Tab<*>? {
        val list = host.supportFragmentManager.fragments
        for (f in list) {
            if (f.javaClass == clazz) {
                return f as Tab<*>
            }
        }
        return null
    }

    /**
     * 切换Tab的核心逻辑：
     *  - 隐藏旧Tab
     *  - 显示或添加新Tab
     *  - 刷新Tab指示器
     */
    fun switchTab(oldFragment: Tab<*>?, newFragment: Tab<*>) {
        // Re-selecting the held tab refreshes it instead of switching. On the first call, with no
        // fragments added, it is added even if already held.
        if (host.supportFragmentManager.fragments.size != 0 && newFragment == host.tabHolder) {
            if (newFragment.canRefresh) {
                newFragment.refresh()
            }
        } else {
            if (currentFragment == newFragment) {
                // Returns before tabHolder, the bottom bar and the tab count are updated.
                return
            }

            val transaction = host.supportFragmentManager.beginTransaction()
            oldFragment?.let { transaction.hide(it) }

            val lastFragment = host.tabHolder
            if (lastFragment != null && lastFragment != oldFragment) {
                transaction.hide(lastFragment)
            }

            if (!newFragment.isAdded) {
                currentFragment = newFragment
                transaction.add(R.id.nav_host_fragment, newFragment)
            } else {
                currentFragment = newFragment
                transaction.show(newFragment)
            }
            // Allowing state loss means a switch after the state is saved doesn't throw, though
            // the change may be lost on restore.
            transaction.commitAllowingStateLoss()
        }
        host.tabHolder = newFragment

        host.binding.bottomBar.ivHome.isSelected = false
        host.binding.bottomBar.tvHome.isSelected = false

        host.binding.bottomBar.ivFile.isSelected = false
        host.binding.bottomBar.tvFile.isSelected = false

        // Only the home and file items get selected, so any other tab leaves all three unselected.
        host.binding.bottomBar.ivMine.isSelected = false
        host.binding.bottomBar.tvMine.isSelected = false

        if (newFragment is HomeWebFragment) {
            host.binding.bottomBar.ivHome.isSelected = true
            host.binding.bottomBar.tvHome.isSelected = true
        }else if (newFragment is FileCategoryFragment) {
            host.binding.bottomBar.ivFile.isSelected = true
            host.binding.bottomBar.tvFile.isSelected = true
        }

        host.binding.bottomBar.tvTabCount.text = TabManager.getTabCount().toString()

    }
}
