/*
 * Asks the shared notifier about the process, daily report, weather and lucky settings in that
 * order and stops at the first check that returns true, so each later check runs only while every
 * earlier one returns false.
 */
package app.background

import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent

suspend fun scheduledCheck() {
    val notifier = NotifyContent.sharedNotifier

    // Check process
    if (notifier.checkSetting(NotifyConstants.typeProcess)) {
        return
    }

    // Check daily report
    if (notifier.checkSetting(NotifyConstants.typeDailyReport)) {
        return
    }

    // Check weather report
    if (notifier.checkSetting(NotifyConstants.typeWeather)) {
        return
    }

    // Check lucky report
    if (notifier.checkSetting(NotifyConstants.typeLucky)) {
        return
    }
}
