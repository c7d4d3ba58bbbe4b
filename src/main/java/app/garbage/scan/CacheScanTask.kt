/*
 * Loads the stored cache-file record into GarbageManager and, when its total is positive, builds a
 * groupType 3 group of fully selected TrashItems, one for each item of positive size. Any
 * Exception thrown while the group is built ends that step without adding the group. The run is
 * then padded so that it lasts at least minScanMillis.
 */
package app.garbage.scan

import app.apkcache.CacheEntry
import app.apkcache.TrashGroup
import app.apkcache.TrashItem
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// 缓存扫描
suspend fun cacheScanTask(): Unit = withContext(Dispatchers.IO) {
    val startTimeCache = System.currentTimeMillis()
    GarbageManager.cacheFile = GarbageManager.loadCacheFile(true)
    try {
        // A null cacheFile or a zero total means no group is built.
        if ((GarbageManager.cacheFile?.totalSize() ?: 0L) > 0L) {
            val context = AppContext.get()
            val items = ArrayList<TrashItem>()
            val total = GarbageManager.cacheFile?.totalSize() ?: 0L
            val group = TrashGroup().apply {
                size = total
                selectedSize = total
                title = context.getString(R.string.system_cache)
                childExpanded = false
                isSystemCache = true
            }
            GarbageManager.cacheFile?.items?.let { it.size } ?: 0
            ((GarbageManager.cacheFile?.items) ?: emptyList()).forEach { item ->
                if (item.size > 0) {
                    items.add(TrashItem().apply {
                        path = item.path
                        selected = true
                        size = item.size
                        selectedSize = item.size
                        scanType = item.scanType
                        lastModified = item.lastModified
                        cacheType = item.cacheType
                        hashKey = item.hashKey
                        val subPaths = ArrayList<String>()
                        // 子项列表始终为空
                        val subEntries = ArrayList<CacheEntry>()
                        if (subEntries.isNotEmpty()) {
                            subEntries.forEach { e ->
                                subPaths.add(e.path)
                                GarbageManager.markScanned(e.path)
                            }
                        }
                        subPathList = subPaths
                    })
                }
            }
            // Type 3 marks this group apart from the app-cache (1) and apk (4) groups built in
            // cacheCleanLoop.
            group.childItems = items
            group.groupType = 3
            GarbageManager.groups.add(group)
        }
    } catch (e: Exception) {
        e.message
    }
    val elapsedCache = System.currentTimeMillis() - startTimeCache
    // Pads the run to the minimum duration. With minScanMillis 2000 and 500 ms spent, the delay is
    // about 1500 ms, measured again at the moment of the call.
    if (elapsedCache < GarbageManager.minScanMillis) {
        delay(GarbageManager.minScanMillis - (System.currentTimeMillis() - startTimeCache))
    }
    // The empty Main block makes the function return only after a dispatch to the main thread.
    withContext(Dispatchers.Main) {}
}
