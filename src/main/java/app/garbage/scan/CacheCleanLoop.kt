/*
 * Turns an app scan into trash groups and then waits out the rest of the scan interval. The scan
 * filter is loaded once into GarbageManager, scanApps fills scanResult, and each result entry
 * becomes a TrashItem whose children are ApkTaskRecords. Items that end up with no children are
 * dropped, and the groupType 1 group is added only if some item remains. The result's apkFiles are
 * then merged into an existing groupType 4 group, or into a new one, skipping entry keys already
 * there. Last, the coroutine suspends in one-second steps until the interval has passed, leaving
 * early once AdManager.hasAnyAdLoaded returns true.
 */
package app.garbage.scan

import android.graphics.Bitmap.CompressFormat
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.content.ContextCompat
import ads.AdManager
import app.apkcache.ApkTaskRecord
import app.apkcache.TrashGroup
import app.apkcache.TrashItem
import app.filter.ScanFilter
import app.image.BitmapUtil
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// 应用缓存扫描，随后等待扫描间隔结束
suspend fun cacheCleanLoop(): Unit = withContext(Dispatchers.IO) {
    // The filter is cached on GarbageManager, so later runs reuse it instead of loading it again.
    if (GarbageManager.scanFilter == null) {
        GarbageManager.scanFilter = GarbageManager.loadScanFilter()
    }
    // If no filter could be loaded, a default ScanFilter is passed instead.
    GarbageManager.scanResult = GarbageManager.scanApps(GarbageManager.scanFilter ?: ScanFilter(), true)
    val application = AppContext.application()
    val context = AppContext.get()
    // 1. 应用缓存
    GarbageManager.scanResult?.let { r ->
        if (r.totalSize() > 0) {
            // The same total is used for size and selectedSize, so the group starts fully selected
            // even if some items are dropped later.
            val total = r.totalSize()
            val items = ArrayList<TrashItem>()
            val group = TrashGroup().apply {
                size = total
                selectedSize = total
                title = context.getString(R.string.system_cached_files)
                childExpanded = false
                isSystemCache = true
            }
            // Each entry yields one TrashItem, but the item reaches the group only if it collects
            // children (see the check on childItems below).
            r.entries.forEach { entry ->
                val ai = entry.appInfo
                val item = TrashItem().apply {
                    path = ai?.path
                    subPathList = ai?.subPaths
                    entryKey = ai?.entryKey
                    packageName = ai?.packageName
                    selected = true
                    size = ai?.size ?: 0L
                    selectedSize = ai?.size ?: 0L
                    // A null appInfo or an installState of 0 gets the default icon and scanType 0.
                    // lastSize is overwritten for each such entry, so the last one wins, and
                    // publishScanResults subtracts it when it computes its delta.
                    if (ai == null || ai.installState == 0) {
                        GarbageManager.lastSize = ai?.size ?: 0L
                        icon = BitmapUtil.drawableToBytes(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.gsi_icon_default
                            ), CompressFormat.PNG
                        )
                        scanType = 0
                    } else {
                        // If building the icon fails, the trace is printed and the item keeps no
                        // icon. scanType is still set to 1.
                        try {
                            icon = BitmapUtil.drawableToBytes(
                                androidx.work.g0_2.N(ai.packageName),
                                CompressFormat.PNG
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        scanType = 1
                    }
                    val children = ArrayList<ApkTaskRecord>()
                    // Only an appInfo with installState 0 takes its children from cacheFiles, as
                    // type 0 records. A null appInfo falls into the else branch and uses the
                    // entry's cacheEntries.
                    if (ai != null && ai.installState == 0) {
                        try {
                            (ai.cacheFiles ?: emptyList()).forEach { cf ->
                                children.add(ApkTaskRecord().apply {
                                    selected = true
                                    path = cf.path
                                    packageName = cf.packageName
                                    type = 0
                                    size = cf.size
                                    try {
                                        icon = BitmapUtil.drawableToBytes(
                                            androidx.work.g0_2.N(ai.packageName),
                                            CompressFormat.PNG
                                        )
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                })
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    } else {
                        // Cache entries whose key isScanned reports as scanned after marking are
                        // pooled into caches and sum. Any other entry becomes its own type 1
                        // record.
                        var sum = 0L
                        val caches = ArrayList<String>()
                        ;(entry.cacheEntries ?: emptyList()).forEach { cacheEntry ->
                            val key = cacheEntry.path
                            val sz = cacheEntry.size
                            // Zero-size cache entries are skipped completely and are never marked.
                            if (sz != 0L) {
                                GarbageManager.markScanned(key)
                                if (GarbageManager.isScanned(key)) {
                                    caches.add(key)
                                    sum += sz
                                } else {
                                    children.add(ApkTaskRecord().apply {
                                        desc = cacheEntry.description
                                        cacheType = cacheEntry.cacheType
                                        // The description falls back to the unknown_type string
                                        // when cacheType is "UNKNOWN_CACHE", or when desc is null,
                                        // empty or "unknown".
                                        if ("UNKNOWN_CACHE" == cacheType || TextUtils.isEmpty(
                                                desc
                                            ) || desc == "unknown"
                                        ) {
                                            desc = context.getString(R.string.unknown_type)
                                        }
                                        selected = true
                                        path = key
                                        id = key
                                        packageName = ai?.packageName
                                        type = 1
                                        size = sz
                                    })
                                }
                            }
                        }
                        // Pooled entries collapse into one record. For example, pooled sizes of
                        // 300 and 700 give a single record of size 1000, and its
                        // downloadableCaches holds both paths.
                        if (sum > 0) {
                            children.add(ApkTaskRecord().apply {
                                desc = context.getString(R.string.app_cache_files)
                                cacheType = "Special_Format_Cache"
                                selected = true
                                path = context.getString(R.string.app_cache_files)
                                packageName = ai?.packageName
                                type = 1
                                size = sum
                                downloadableCaches = caches
                            })
                        }
                    }
                    // this@apply is the TrashItem being built, so only items with children are
                    // added.
                    if (children.isNotEmpty()) {
                        childItems = children
                        items.add(this@apply)
                    }
                }
            }
            // The group is added only when at least one item survived. An empty group never enters
            // GarbageManager.groups.
            if (items.size != 0) {
                group.childItems = items
                group.groupType = 1
                GarbageManager.groups.add(group)
            }
        }
    }
    // 2. 类型 4 的分组（已有则追加，跳过已存在的项）
    GarbageManager.scanResult?.let { sr ->
        if ((sr.apkFiles?.size ?: 0) > 0) {
            // Collects the entry keys already in a groupType 4 group, with null keys stored as "".
            // If several such groups exist, the last one in the list is the one used.
            val wxPaths = HashSet<String>()
            var wxGroup: TrashGroup? = null
            var wxChildren = ArrayList<TrashItem>()
            for (g in GarbageManager.groups) {
                if (g != null && g.groupType == 4) {
                    val existing = g.childItems
                    if (existing != null) {
                        for (child in existing) {
                            wxPaths.add(child.entryKey ?: "")
                        }
                        wxChildren = existing
                    } else {
                        wxChildren = ArrayList()
                    }
                    wxGroup = g
                }
            }
            // An existing group is already in GarbageManager.groups and is edited in place. Only a
            // new group gets a title and is appended.
            val hadWx = wxGroup != null
            if (!hadWx) {
                wxChildren = ArrayList()
            }
            val group = wxGroup ?: TrashGroup()
            if (!hadWx) {
                group.title = AppContext.get().getString(2131821038)
                group.childExpanded = false
                group.isSystemCache = true
            }
            val children = wxChildren
            (sr.apkFiles ?: emptyList()).forEach { e ->
                if (!wxPaths.contains(e.entryKey)) {
                    // Keys found in the existing group are skipped. wxPaths is not updated inside
                    // this loop, so a key repeated within apkFiles is added each time. For
                    // example, a group at 500 plus new entries of 200 and 300 ends with size 1000,
                    // and selectedSize is set to match.
                    GarbageManager.cacheRoot?.addApkInfo(e)
                    val item = TrashItem().apply {
                        path = e.path
                        entryKey = e.entryKey
                        selected = true
                        size = e.size
                        selectedSize = e.size
                        scanType = 4
                        entryObject = e
                    }
                    children.add(item)
                    GarbageManager.markScanned(e.entryKey)
                    group.size = group.size + e.size
                    group.selectedSize = group.size
                }
            }
            // A new group with no children is never added.
            if (children.size != 0) {
                group.childItems = children
                if (!hadWx) {
                    group.groupType = 4
                    GarbageManager.groups.add(group)
                }
            }
        }
    }
    // 等待扫描间隔结束
    val intervalNs: Long = GarbageManager.scanIntervalSec * 1000000000L
    // Time since lastNanos, in nanoseconds. For example, an interval of 5 s with 2 s already
    // elapsed leaves remainingMs = 3000.
    val deltaNs = System.nanoTime() - GarbageManager.lastNanos
    if (deltaNs < intervalNs) {
        val remainingMs = (intervalNs - deltaNs) / 1000000
        val enter = SystemClock.elapsedRealtime()
        // Polls once per second, with a shorter last step. With 3000 ms left the steps are 1000,
        // 1000 and 1000, and the loop ends sooner if an ad reports loaded.
        while (SystemClock.elapsedRealtime() - enter < remainingMs) {
            if (AdManager.hasAnyAdLoaded()) break
            val left = remainingMs - (SystemClock.elapsedRealtime() - enter)
            if (left < 1000) delay(left) else delay(1000)
            AdManager.hasAnyAdLoaded()
        }
    }
    // The empty Main block makes the function return only after a dispatch to the main thread.
    withContext(Dispatchers.Main) {}
}
