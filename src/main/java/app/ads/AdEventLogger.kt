package app.ads

import analytics.Analytics
import app.analytics.AnalyticsEvents
import app.work.constraints2.AppContext
import com.google.gson.JsonObject

/**
 * Reports one kind of ad ([format]) to analytics: its show, click and revenue events, each under the
 * event id the reporting set gave it; the events go out through [Analytics.enqueue].
 */
class AdEventLogger(
    val events: AnalyticsEvents,
    private val showId: String,
    private val clickId: String,
    private val revenueId: String,
    val format: Int
) {
    companion object {
        /** An ad of [logger]'s kind was shown at [scene] (a placement name such as "Ad_open"). */
        @JvmStatic
        fun logShow(logger: AdEventLogger?, scene: String?) {
            logger?.send(logger.showId) { addProperty("scene", scene ?: "") }
        }

        /** An ad of [logger]'s kind was clicked at [scene]. */
        @JvmStatic
        fun logClick(logger: AdEventLogger?, scene: String?) {
            logger?.send(logger.clickId) { addProperty("scene", scene ?: "") }
        }
    }

    /** The ad network paid [value] for an ad from network [source]. */
    fun logRevenue(value: Double, source: Int) {
        send(revenueId) {
            addProperty("value", value)
            addProperty("source", source)
        }
    }

    private fun send(eventId: String, fill: JsonObject.() -> Unit) {
        val obj = JsonObject()
        try {
            obj.addProperty("event", eventId)
            obj.addProperty("format", format)
            obj.addProperty("timestamp", AppContext.now())
            obj.fill()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Analytics.enqueue(obj, null)
    }
}
