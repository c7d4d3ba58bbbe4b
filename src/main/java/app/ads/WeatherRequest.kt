package app.ads

import com.google.gson.annotations.SerializedName

/**
 * One ad unit's running bid metric that MetricStore keeps per unit: the last winning price, raised
 * or lowered as later bids load or fail (stored as JSON, so the name of the class never matters).
 */
class WeatherRequest(
    @SerializedName("unit")
    val adUnitId: String
) {
    @SerializedName("value")
    var value: Double = 0.0
        private set

    /** Loads that fed the metric since it was made. */
    @SerializedName("count")
    var count: Int = 0
        private set

    fun setValue(price: Double) {
        value = price
        count++
    }

    fun addValue(price: Double) {
        value += price
        count++
    }

    /** A failed load lowers the metric by its price, never below zero. */
    fun subtractValue(price: Double) {
        value = (value - price).coerceAtLeast(0.0)
    }
}
