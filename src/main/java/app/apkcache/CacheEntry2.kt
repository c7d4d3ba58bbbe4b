package app.apkcache

/**
 * One residual folder or cache root found by the junk scan. [name] is what removals match
 * against; it is the path unless set otherwise.
 */
class CacheEntry2 : CacheSummary() {
    var name: String? = null
        get() = field ?: path
}
