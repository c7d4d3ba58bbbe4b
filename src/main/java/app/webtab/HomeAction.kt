package app.webtab

import android.view.View
import app.home.Action

/**
 * The web tab as the bottom bar's action (back, forward, tabs, home, menu). [tabTarget] is the
 * tab's root view, that the tab switcher animates from; [tabSwitchEnabled] blocks repeated taps
 * while the tab picture is being taken.
 */
class HomeAction(val fragment: HomeWebFragment, val tabTarget: View) : Action {
    var tabSwitchEnabled: Boolean = true
}
