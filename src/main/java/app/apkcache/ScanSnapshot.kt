package app.apkcache

import app.garbage.scan.AppCacheScan

/**
 * What a finished junk scan left to clean, kept so the home screen can show the size until the
 * next scan, and pruned as files are cleaned. [kind] 0 is a full scan.
 */
class ScanSnapshot(val kind: Int) {
    /** Residual folders of uninstalled apps (the rows of the residual group). */
    var residual: List<TrashItem?>? = null
    /** The residual folders as the first stage measured them. */
    var apkItems: ApkCacheRemover? = null
    /** The app-cache groups. */
    var cacheItems: List<TrashGroup?>? = null
    var apkCache: ApkCache? = null
    var cacheRoot: CacheRoot? = null
    var cacheFile: CacheFile? = null
    var scanResult: AppCacheScan? = null
    /** Bytes of app caches the system reports (cleared by a full clean). */
    var cachedSize: Long = 0L

    /** The residual folders, under the name the clean step prunes them by. */
    val cleaner: ApkCacheRemover?
        get() = apkItems

    /** The installed-APK files, under the name the clean step prunes them by. */
    val root: ApkCache?
        get() = apkCache

    fun totalSize(): Long =
        (apkItems?.totalSize ?: 0L) + (apkCache?.totalSize ?: 0L) + (cacheRoot?.totalSize() ?: 0L) +
            (cacheFile?.totalSize() ?: 0L) + (scanResult?.totalSize() ?: 0L) + cachedSize
}
