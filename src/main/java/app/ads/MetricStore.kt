/*
 * Keeps named numeric metrics in an in-memory map and writes each one to MMKV as Gson JSON after
 * every change. addValue, subtractValue and setValue fetch or create the metric, change it and
 * save it, and they print their errors instead of throwing them.
 */
package app.ads

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import app.work.constraints2.AppContext as AppContextHolder
import util.enums.EnumNameHelper

object MetricStore {

    @JvmField
    val cache = HashMap<String, WeatherRequest>()

    fun getOrCreate(key: String): WeatherRequest {
        // A missing key gets a fresh object; nothing is read back from storage here.
        return cache.getOrPut(key) { WeatherRequest(key) }
    }

    fun save(key: String, metric: WeatherRequest) {
        // Without an app context nothing is written, though the in-memory change stays.
        if (AppContextHolder.getContext() != null) {
            // The storage key is a fixed prefix joined with the metric key.
            val storageKey = EnumNameHelper.concatTwo("SRZShr7j", key)
            val json = GsonHolder.gson.toJson(metric)
            if (!TextUtils.isEmpty(storageKey)) {
                try {
                    // A missing MMKV instance or a failed write is swallowed by the catch below.
                    val mmkv: MMKV? = MmkvStore.getInstance()
                    mmkv!!.encode(storageKey, json)
                } catch (e: Throwable) {
                    // Storage failures are ignored
                }
            }
        }
    }

    @JvmStatic
    fun addValue(value: Double, key: String) {
        try {
            getOrCreate(key)?.let { metric ->
                metric.addValue(value)
                save(key, metric)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun subtractValue(value: Double, key: String) {
        try {
            getOrCreate(key)?.let { metric ->
                metric.subtractValue(value)
                save(key, metric)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setValue(value: Double, key: String) {
        try {
            getOrCreate(key)?.let { metric ->
                metric.setValue(value)
                save(key, metric)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
