package app.stats

/** The reminder notifier, under the name the notification helper and test tasks import. */
typealias AnalyticsHelper = notifier.AnalyticsHelper
