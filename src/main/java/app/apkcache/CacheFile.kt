package app.apkcache

/** The system-cache stage's finds: temporary and log files and lost fragments in shared storage. */
class CacheFile {

    /** One file found, with the kind of cache it is ("LOG", "TEMP", "LOST") and when it changed. */
    class Item {
        var path: String = ""
        var size: Long = 0L
        var scanType: Int = 3
        var lastModified: Long = 0L
        var cacheType: String? = null
        var hashKey: String? = null
    }

    val items: ArrayList<Item>? = ArrayList()

    fun totalSize(): Long = items?.sumOf { it.size } ?: 0L

    fun removeFiles(paths: List<String>) {
        val gone = HashSet(paths)
        items?.removeAll { it.path in gone }
    }
}
