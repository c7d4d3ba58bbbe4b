package app.garbage.scan

/**
 * One app as the cache scan saw it: installed ([installState] 1) with its cache folders, or gone
 * ([installState] 0) with the folders it left behind ([cacheFiles]).
 */
class ScannedApp(val packageName: String) {
    var installState: Int = 1
    var path: String? = null
    var entryKey: String? = null
    var size: Long = 0L
    val subPaths = ArrayList<String>()
    val cacheFiles = ArrayList<JunkFile>()
}

/** An app's entry in [AppCacheScan]: the app and the cache folders found for it. */
class AppCacheEntry(val appInfo: ScannedApp?, val cacheEntries: List<JunkFile>?)

/** What the app-cache stage found: per-app caches and leftovers, and ad folders ([apkFiles]). */
class AppCacheScan {
    val entries = ArrayList<AppCacheEntry>()
    val apkFiles: ArrayList<JunkFile>? = ArrayList()

    fun totalSize(): Long = entries.sumOf { it.appInfo?.size ?: 0L }

    /** Drops the folders that were deleted, and an app whose folders are all gone. */
    fun removeFiles(paths: List<String>) {
        val gone = HashSet(paths)
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val e = iterator.next()
            val app = e.appInfo ?: continue
            (e.cacheEntries as? MutableList<JunkFile>)?.removeAll { it.path in gone }
            app.cacheFiles.removeAll { it.path in gone }
            app.size = (e.cacheEntries ?: emptyList()).sumOf { it.size } + app.cacheFiles.sumOf { it.size }
            if (app.size == 0L) iterator.remove()
        }
        apkFiles?.removeAll { it.path in gone }
    }
}
