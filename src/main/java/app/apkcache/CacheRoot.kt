package app.apkcache

import java.io.File

/**
 * The storage-wide caches the scan found: the thumbnail folder ([entry]) and the APK files other
 * apps left in storage ([apkFiles]).
 */
class CacheRoot {
    @JvmField
    var entry: CacheEntry2? = null

    val apkFiles = ArrayList<CacheSummary>()

    fun addApkInfo(file: CacheSummary) {
        if (apkFiles.none { it.path == file.path }) apkFiles.add(file)
    }

    fun totalSize(): Long = (entry?.size ?: 0L) + apkFiles.sumOf { it.size }

    /** Drops what was deleted: the thumbnail folder when its path (or a parent) is listed. */
    fun removeFiles(paths: List<String>) {
        val e = entry
        if (e != null && paths.any { isSameOrParent(it, e.path) }) entry = null
        apkFiles.removeAll { f -> paths.any { isSameOrParent(it, f.path) } }
    }

    private fun isSameOrParent(removed: String, path: String): Boolean =
        path == removed || path.startsWith(removed.trimEnd(File.separatorChar) + File.separator)
}
