/*
 * Finishes a scan on the IO dispatcher. It flattens the sparse file lists into fileList, then
 * compares the current total size with initialSize. If they differ, it prunes the snapshot and
 * announces a size change; if not, it records the clean time and announces a full removal. Either
 * way it releases the scan objects, stores the scan time and the running cleaned total, and then
 * runs the callback on Main. ScanResultPublisher wraps this as the coroutine block that gets
 * launched.
 */
package app.garbage.scan

import app.config.KvStore
import app.notify.service.NotificationHelper
import app.util.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun publishScanResults(callback: () -> Unit) {
    withContext(Dispatchers.IO) {
        // 2. 收集类型 1 分组中已选中项的包名
        for (g in GarbageManager.groups) {
            if (g != null && g.groupType == 1) {
                val map = HashMap<String, String>()
                for (item in (g.childItems ?: emptyList())) {
                    if (item.selected) {
                        val key = item.packageName ?: ""
                        val value = item.packageName ?: ""
                        map[key] = value
                    }
                }
            }
        }
        // 4. 汇总 file 列表
        var i = 0
        // Appends every sparseFiles list to fileList in key-index order. fileList is not cleared
        // first.
        val n0 = GarbageManager.sparseFiles.size()
        while (i < n0) {
            val key = GarbageManager.sparseFiles.keyAt(i)
            GarbageManager.fileList.addAll(GarbageManager.sparseFiles.get(key))
            i++
        }

        // 5. 查找已缓存的文件
        if (GarbageManager.cachedMap.size > 0) {
            val n1 = GarbageManager.fileList.size
            var j = 0
            while (j < n1) {
                val key = GarbageManager.fileList[j]
                if (GarbageManager.cachedMap.containsKey(key)) {
                    val cachedItem = GarbageManager.cachedMap[key]
                }
                j++
            }
        }

        // 6. 计时与扫描缓存过期
        val scanEndTimeMs = System.currentTimeMillis()
        // Only a scan that was not served from cache moves removedList into removeAllCached and
        // stores the system-cache clean time as a formatted string.
        if (!GarbageManager.fromCache) {
            GarbageManager.removeAllCached.addAll(GarbageManager.removedList)
            KvStore.put(AppUtil.millis2String(System.currentTimeMillis()), "LAST_CLEAN_SYSTEM_CACHE_TIME")
        }

        // 7. 判断总量是否变化
        val totalBytesNow = GarbageManager.totalSize()
        // A changed total means some selected data remains, so the snapshot is pruned. An
        // unchanged total is treated as everything being removed.
        if (totalBytesNow != GarbageManager.initialSize) {
            // 重置最近清理时间
            KvStore.put(0, "LAST_CLEAN_TRASH_TIME")
            val filesToRemove = GarbageManager.fileList
            val fullClean = GarbageManager.fullClean
            val snap = GarbageManager.snapshot
            // fileList is removed from each of the five parts of the snapshot. A full clean also
            // zeroes cachedSize.
            if (snap != null) {
                snap.cacheFile?.removeFiles(filesToRemove)
                snap.cleaner?.removeFiles(filesToRemove)
                snap.scanResult?.removeFiles(filesToRemove)
                snap.cacheRoot?.removeFiles(filesToRemove)
                snap.root?.removeFiles(filesToRemove)
                if (fullClean) {
                    snap.cachedSize = 0L
                }
            }
            val newSize = GarbageManager.totalSize()
            // lastSize is the value last set in cacheCleanLoop for an entry with no appInfo or
            // with installState 0.
            val delta = newSize - GarbageManager.lastSize

            NotificationHelper.send("GarbageManager-onSizeChange", true)

            // Both branches write SCAN_RESULT_SIZE, but the write after the branches overwrites
            // it.
            KvStore.put(delta, "SCAN_RESULT_SIZE")
            KvStore.put(true, "REFRESH_HOME_ROM")
        }
        else {
            // 记录最近清理时间
            KvStore.put(scanEndTimeMs, "LAST_CLEAN_TRASH_TIME")
            GarbageManager.snapshot = null

            NotificationHelper.send("GarbageManager-globalRemoveAll", true)

            KvStore.put(0, "SCAN_RESULT_SIZE")
            KvStore.put(true, "REFRESH_HOME_ROM")

        }

        // 9. 释放扫描对象
        GarbageManager.scanResult = null
        // The scan objects are dropped once they are published. cacheCleanLoop and cacheScanTask
        // assign scanResult and cacheFile again on their next run.
        GarbageManager.entries = null
        GarbageManager.cacheFile = null
        GarbageManager.cacheRoot = null
        GarbageManager.apkCache = null

        // 10. 记录扫描时间与累计清理量
        KvStore.put(scanEndTimeMs, "LAST_SCANNING_TIME")
        // initialSize is added in both branches. For example, a stored total of 10000 plus an
        // initialSize of 2500 stores 12500.
        val selectedNow = GarbageManager.initialSize
        val accumulated = KvStore.getLong("TOTAL_CLEAN_TRASH_SIZE", 0L) + selectedNow
        KvStore.put(accumulated, "TOTAL_CLEAN_TRASH_SIZE")
        val current = GarbageManager.totalSize()
        // Negative totals are stored as 0, and this write replaces the SCAN_RESULT_SIZE written in
        // either branch above.
        val snap2 = maxOf(0L, current)
        KvStore.put(snap2, "SCAN_RESULT_SIZE")

        // The callback runs on the main thread only after all the IO work above has finished.
        withContext(Dispatchers.Main) { callback() }
    }
}

/**
 * The coroutine block LaunchScanTask launches: runs [publishScanResults] with [callback].
 */
class ScanResultPublisher(
    private val callback: Function0<Unit>,
    private val completion: kotlin.coroutines.Continuation<Any?>?
) : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?> {

    /**
     * The scope argument is not used. The suspend block starts directly in the given continuation
     * and returns its result, or COROUTINE_SUSPENDED if it suspends.
     */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
        suspend { publishScanResults { callback.invoke() } }
            .startCoroutineUninterceptedOrReturn(continuation)
}
