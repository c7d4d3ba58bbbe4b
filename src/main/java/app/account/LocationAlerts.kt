package app.account

import com.google.gson.annotations.SerializedName

/** Answer of climate/warning: the alerts in force at the location. */
class LocationAlerts {
    @SerializedName("alerts")
    val alerts: ArrayList<AlertItem>? = null
}
