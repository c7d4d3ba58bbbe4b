/*
 * Builds one ad request describing a list of ad units and the device, sends it through a
 * DbIdService, and returns only the input units that got a bid back. Each returned unit carries
 * its AdResult and price, and the list is ordered by SortComparator(8). Each unit's sourceType is
 * mapped to a loader name through holder objects in AdConfigHolder, and units with no name are
 * left out of the request. Device details come from DeviceInfo, which keeps screen size, package
 * name and carrier after the first read. getNetworkType and isNetworkConnected turn the current
 * connection into a code for the request.
 */
package app.ads

import app.ads.AdConfigHolder
import adconfig.AdUnitConfig
import analytics.AnalyticsHelper
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.LongSparseArray
import device.DeviceInfo
import sorting.SortComparator

object AdRequestLoader {

    /**
     * Filled from AnalyticsHelper on the first request and kept for later calls; while it stays
     * null no request is sent and the result comes back empty.
     */
    private var adManager: DbIdService? = null

    /**
     * Returns an empty list when context or units are null or empty, when no unit maps to a
     * loader, when no DbIdService is available, or when the request throws; otherwise the
     * bid-matched input units, mutated in place and sorted.
     */
    suspend fun loadAds(context: Context?, adUnits: ArrayList<AdUnitConfig>?): List<AdUnitConfig> {
        val result = ArrayList<AdUnitConfig>()
        if (context == null || adUnits == null || adUnits.isEmpty()) {
            return result
        }
        var argMap: AdConfigResponse? = null
        // Keyed by each response item's timestamp and later read by unit id, so a response reaches
        // a unit only when those two numbers are equal; a repeated timestamp keeps the last item
        // put.
        val responseMap = LongSparseArray<AdResult>()
        if (adUnits.isNotEmpty()) {
            argMap = AdConfigResponse()
            val argList: MutableList<AdConfigResponse.AdUnitEntry> = ArrayList()
            val adSetting = AdConfigResponse.AdSettings()
            argMap.setAdUnits(argList)
            argMap.setSettings(adSetting)
            var loaderName: String?
            for (adUnit in adUnits) {
                // Each supported sourceType creates its holder once in AdConfigHolder and reuses
                // it on later calls; any other sourceType gives a null name, so that unit is never
                // sent.
                when (adUnit.sourceType) {
                    4 -> {
                        if (AdConfigHolder.activityHolder == null) {
                            AdConfigHolder.activityHolder = ActivityHolder()
                        }
                        loaderName = AdConfigHolder.activityHolder?.loaderName
                    }
                    11 -> {
                        if (AdConfigHolder.apiClient == null) {
                            AdConfigHolder.apiClient = ApiClient()
                        }
                        loaderName = AdConfigHolder.apiClient?.loaderName
                    }
                    26 -> {
                        if (AdConfigHolder.sdkInitializer == null) {
                            AdConfigHolder.sdkInitializer = SdkInitializer()
                        }
                        loaderName = AdConfigHolder.sdkInitializer?.loaderName
                    }
                    else -> {
                        loaderName = null
                    }
                }
                if (loaderName.isNullOrEmpty()) {
                    continue
                }
                val adUnitConfig: AdConfigResponse.AdUnitEntry = AdConfigResponse.AdUnitEntry()
                adUnitConfig.name = loaderName
                // The unit's id goes out in the entry's timeout field.
                adUnitConfig.timeout = adUnit.id
                adUnitConfig.placement = adUnit.placement
                // sizeType 1 and 3 each have their own priority and status pair; every other
                // sizeType gets 768 and 1024.
                when (adUnit.sizeType) {
                    1 -> {
                        adUnitConfig.priority = 320
                        adUnitConfig.status = 50
                    }
                    3 -> {
                        adUnitConfig.priority = 1200
                        adUnitConfig.status = 627
                    }
                    else -> {
                        adUnitConfig.priority = 768
                        adUnitConfig.status = 1024
                    }
                }
                argList.add(adUnitConfig)
            }
            // Device settings are filled only when at least one entry was built; with none, the
            // list check below returns early.
            if (argList.size > 0) {
                adSetting.debugMode = if (androidx.work.g0_2.h) 1 else 0
                adSetting.brand = Build.BRAND
                adSetting.model = Build.MODEL
                // A cached width or height of zero or less, or an empty package or carrier name,
                // is read again from the system and stored in DeviceInfo for later calls.
                if (DeviceInfo.screenWidth <= 0) {
                    DeviceInfo.screenWidth = Resources.getSystem().displayMetrics.widthPixels
                }
                adSetting.screenWidth = DeviceInfo.screenWidth
                if (DeviceInfo.screenHeight <= 0) {
                    DeviceInfo.screenHeight = Resources.getSystem().displayMetrics.heightPixels
                }
                adSetting.screenHeight = DeviceInfo.screenHeight
                adSetting.deviceId = DeviceInfo.getDeviceId(context)
                adSetting.osVersion = Build.VERSION.RELEASE
                adSetting.sdkVersion = Build.VERSION.SDK_INT
                if (DeviceInfo.packageName.isEmpty()) {
                    DeviceInfo.packageName = context.packageName
                }
                adSetting.packageName = DeviceInfo.packageName
                if (TextUtils.isEmpty(DeviceInfo.operatorName)) {
                    DeviceInfo.operatorName =
                        (context.getSystemService("phone") as TelephonyManager).networkOperatorName
                }
                adSetting.carrier = DeviceInfo.operatorName
                adSetting.userAgent = DeviceInfo.getUserAgent(context)
                // Connection type codes sent with the request
                adSetting.networkType = when (getNetworkType(context)) {
                    NetworkType.NT_WIFI -> "2"
                    NetworkType.NT_2G -> "4"
                    NetworkType.NT_3G -> "5"
                    NetworkType.NT_4G -> "6"
                    NetworkType.NT_5G -> "7"
                    // NT_VPN, NT_NO and NT_UNKNOWN all fall to "0"; for example, mobile subtype 13
                    // maps to NT_4G and is sent as "6".
                    NetworkType.NT_ETHERNET -> "1"
                    else -> "0"
                }
                // complete is called only after every setting has been assigned.
                adSetting.complete()
            }
        }
        val adUnitConfigs: List<AdConfigResponse.AdUnitEntry?>? = argMap?.getAdUnits()
        if (argMap == null || adUnitConfigs == null || adUnitConfigs.isEmpty()) {
            return result
        }
        try {
            if (adManager == null) {
                adManager = AnalyticsHelper.getDbIdService()
            }
            val adManager1 = adManager
            if (adManager1 != null) {
                val responseData = adManager1.requestDbId(argMap)
                val resParam = responseData?.getData()
                // Only items with both a config and a bid are recorded, each as an AdResult built
                // from the bid's weight and adType plus an AdDelegate wrapping the bid.
                if (resParam != null) {
                    val itemList: List<AdConfigResponse2>? = resParam.getItems()
                    if (itemList != null) {
                        for (adResponseItem in itemList) {
                            val adUnitId = adResponseItem.config
                            if (adUnitId != null) {
                                val bid = adUnitId.bid
                                if (bid != null) {
                                    adResponseItem.config?.serialNum
                                    responseMap.put(
                                        adResponseItem.timestamp,
                                        AdResult(bid.weight, bid.adType, AdDelegate(bid, 0))
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // A failure while fetching or reading the response returns the list while it is still
            // empty.
            return result
        }
        try {
            // Units with a matching response get adResult and price set from it.
            for (config in adUnits) {
                if (responseMap[config.id] != null) {
                    val adResult = responseMap[config.id]
                    config.adResult = adResult
                    val price = if (adResult != null) adResult.price else 0.0
                    config.price = price
                }
            }
            result.addAll(adUnits)
            // Unmatched units are gathered first and removed together, so result is not changed
            // while it is being iterated.
            val nullItems = ArrayList<AdUnitConfig>()
            for (adUnitConfig in result) {
                if (responseMap[adUnitConfig.id] == null) {
                    nullItems.add(adUnitConfig)
                }
            }
            result.removeAll(nullItems)
            // Example: units with ids 5, 7 and 9 and responses keyed 5 and 9 leave two units,
            // which are returned as a new sorted list.
            return result.sortedWith(SortComparator(8)).toMutableList()
        } catch (exception: Exception) {
            // If this block throws, result is returned as built so far, which may be unsorted and
            // may still hold unmatched units.
            return result
        }
    }

    /**
     * True when a network of the given legacy type exists and is connected or connecting; a
     * missing network or any exception gives false.
     */
    private fun isNetworkConnected(context: Context, type: Int): Boolean {
        return try {
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
            val networkInfo = connectivityManager.getNetworkInfo(type)
            if (networkInfo != null) {
                val state = networkInfo.state
                state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Ethernet is checked first, then VPN, and only then the active network, so Ethernet wins over
     * VPN and both win over Wi-Fi or mobile.
     */
    private fun getNetworkType(context: Context): NetworkType {
        if (isNetworkConnected(context, ConnectivityManager.TYPE_ETHERNET)) {
            return NetworkType.NT_ETHERNET
        }
        if (isNetworkConnected(context, ConnectivityManager.TYPE_VPN)) {
            return NetworkType.NT_VPN
        }
        var info: NetworkInfo? = null
        try {
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
            info = connectivityManager.activeNetworkInfo
        } catch (e: Exception) { }
        // No active network, an unavailable one, or a failed lookup all give NT_NO.
        if (info == null || !info.isAvailable) {
            return NetworkType.NT_NO
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other type is unknown.
        return when (info.type) {
            1 -> NetworkType.NT_WIFI
            // Mobile subtypes are TelephonyManager.NETWORK_TYPE_* values
            0 -> when (info.subtype) {
                1, 2, 4, 7, 11, 16 -> NetworkType.NT_2G
                3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> NetworkType.NT_3G
                13, 18 -> NetworkType.NT_4G
                20 -> NetworkType.NT_5G
                else -> {
                    // Subtypes outside the lists are judged by name: these three names count as
                    // 3G, and any other name, or a null one, counts as unknown.
                    val subtypeName = info.subtypeName
                    if (subtypeName.equals("TD-SCDMA", ignoreCase = true) ||
                        subtypeName.equals("WCDMA", ignoreCase = true) ||
                        subtypeName.equals("CDMA2000", ignoreCase = true)
                    ) {
                        NetworkType.NT_3G
                    } else {
                        NetworkType.NT_UNKNOWN
                    }
                }
            }
            else -> NetworkType.NT_UNKNOWN
        }
    }
}
