package app.garbage.scan

import android.content.Context
import app.config.KvStore
import com.google.gson.Gson

/**
 * Reads a junk rule list shipped in assets ("garbage1" the app folders, "garbage0" the ad
 * folders): {"list": {package: {label: [folder relative to the storage root, ...]}}}. Null when
 * the asset is missing or unreadable.
 */
fun loadGarbageConfig(context: Context, name: String): GarbageListConfig? = try {
    context.assets.open(name).bufferedReader(Charsets.UTF_8).use { reader ->
        Gson().fromJson(sl.c0_2.q(reader.readText()), GarbageListConfig::class.java)
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}

/**
 * Keeps a rule list for the scan (GarbageManager.loadScanFilter reads it back) and records that
 * it is applied: [version] 1 is the app list (VERSION_GARBAGE), 2 the ad list (VERSION_ADS_GARBAGE).
 */
fun applyGarbageVersion(config: GarbageListConfig, version: Int) {
    KvStore.put(Gson().toJson(config), GarbageManager.GARBAGE_LIST_KEY + version)
    KvStore.put(version.toLong(), if (version == 2) "VERSION_ADS_GARBAGE" else "VERSION_GARBAGE")
    GarbageManager.scanFilter = null
}
