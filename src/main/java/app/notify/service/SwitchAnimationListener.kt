package app.notify.service

import notifier.AnalyticsHelper

/** The notifier that the notification test tasks send through: the one NotifyContent shares. */
internal object SwitchAnimationListener {
    val analyticsHelper: AnalyticsHelper
        get() = NotifyContent.sharedNotifier
}
