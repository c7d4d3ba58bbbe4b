package app.home

import android.app.Activity
import android.content.Intent
import android.view.View
import app.webtab.HomeAction
import com.ai.king.browser.ui.tab.SwitchTabActivity

/**
 * Run once the current tab's picture is saved: opens the tab switcher over [activity] (fading from
 * [target]) and lets the bottom bar's tabs button work again. [kind] names the caller.
 */
class TabSwitchLauncher(
    private val activity: Activity,
    private val target: View,
    private val action: HomeAction,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        action.tabSwitchEnabled = true
        if (activity.isFinishing || activity.isDestroyed) return
        activity.startActivity(Intent(activity, SwitchTabActivity::class.java))
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        target.isPressed = false
    }
}
