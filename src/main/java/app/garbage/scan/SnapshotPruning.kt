package app.garbage.scan

import app.apkcache.ApkCache
import app.apkcache.ApkCacheRemover

/** Drops the residual folders that were deleted. */
fun ApkCacheRemover.removeFiles(paths: List<String>) {
    removeFirstMatch(ArrayList(paths))
    val left = entries ?: return
    left.removeAll { it.path in paths }
    totalSize = left.sumOf { it.size }
}

/** Drops the APK files that were deleted. */
fun ApkCache.removeFiles(paths: List<String>) {
    removeByName(ArrayList(paths))
    val left = apkInfos ?: return
    left.removeAll { it.path in paths }
    totalSize = left.sumOf { it.size }
}
