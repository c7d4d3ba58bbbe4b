package common

import admodel.AdConfig
import analytics.Analytics

/** Ad revenue reporting shared by the ad show listeners. */
object AdUtils {
    /** Reports one paid impression to analytics: its value in USD (eCPM / 1000) and its network. */
    @JvmStatic
    fun trackRevenue(data: AdConfig) {
        val value = data.revenue / 1000
        Analytics.reportEvent("Ad_revenue", "${data.adSource}:$value")
    }
}
