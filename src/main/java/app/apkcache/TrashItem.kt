package app.apkcache

/**
 * One row of the junk list: a file, folder or app cache with its size, check state and icon. The
 * scan stages fill it under two sets of names (checked/selected, totalBytes/selectedSize,
 * type/scanType); each pair is one value.
 */
class TrashItem {
    var name: String? = null
    var path: String? = null
    var packageName: String? = null
    /** Key of the scanned entry (a cache rule or a file path), used to skip duplicates. */
    var entryKey: String? = null
    var hashKey: String? = null
    var cacheType: String? = null
    var lastModified: Long = 0L
    var size: Long = 0L
    var icon: ByteArray? = null
    /** The scanned object this row stands for (an APK entry, a cache entry). */
    var source: Any? = null
    var subPathList: List<String>? = null
    /** Per-file children of an app's cache, shown when the row is expanded. */
    var childItems: List<ApkTaskRecord>? = null

    var checked: Boolean = false
    var selected: Boolean
        get() = checked
        set(value) { checked = value }

    var totalBytes: Long = 0L
    var selectedSize: Long
        get() = totalBytes
        set(value) { totalBytes = value }

    var type: Int = 0
    var scanType: Int
        get() = type
        set(value) { type = value }

    var entryObject: Any?
        get() = source
        set(value) { source = value }

    /** Every path this row stands for: its own and those of its sub-paths and children. */
    fun paths(): List<String> {
        val list = ArrayList<String>()
        childItems?.forEach { child ->
            val merged = child.downloadableCaches
            if (merged != null) list.addAll(merged) else child.path?.let { list.add(it) }
        }
        if (list.isEmpty()) {
            path?.let { list.add(it) }
            subPathList?.let { list.addAll(it) }
        }
        return list
    }

    /** The installed app this row's cache belongs to, when it names one (its icon shows in the list). */
    val cacheEntry: AppIconEntry?
        get() = packageName?.let { AppIconEntry(it) }

    /** The row's icon bytes (an APK's or an app's icon) as the list loads them. */
    val imageBytes: ByteArray?
        get() = icon

    /** The row's check mark as the list draws it: 0 unchecked, 2 checked. */
    val selectionState: Int
        get() = if (checked) 2 else 0

    val isSelected: Boolean
        get() = checked
}
