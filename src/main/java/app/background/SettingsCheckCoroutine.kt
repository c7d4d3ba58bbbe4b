/*
 * Checks the clean-home setting and then the boost-home setting, stopping at the first that
 * returns true; only when both return false does it run the shared TIME_TICK_CHECKER.
 */
package app.background

import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent

suspend fun settingsCheck() {
    val notifier = NotifyContent.sharedNotifier

    // Check clean home
    if (notifier.checkSetting(NotifyConstants.typeCleanHome, null, false)) {
        return
    }

    // Check boost home
    if (notifier.checkSetting(NotifyConstants.typeBoostHome, null, false)) {
        return
    }

    // Update check
    val timeUpdate = TimeTickReceiver.TIME_TICK_CHECKER
    timeUpdate.runCheck()
}
