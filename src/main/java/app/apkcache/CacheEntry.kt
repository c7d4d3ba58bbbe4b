package app.apkcache

/** One file the junk scan found (an installed-APK file, a cache file): its [name], path and size. */
class CacheEntry : CacheSummary() {
    var name: String? = null
        get() = field ?: path
}
