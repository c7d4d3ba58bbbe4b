package app.apkcache

/**
 * A group of the junk list (residual files, app caches, APKs, thumbnails...), with its size, the
 * checked size and its rows. As with [TrashItem], the scan stages use two names for each value.
 */
class TrashGroup {
    var title: String? = null
    var selectable: Boolean = true
    var isSystemCache: Boolean = false

    var totalBytes: Long = 0L
    var size: Long
        get() = totalBytes
        set(value) { totalBytes = value }

    var selectedBytes: Long = 0L
    var selectedSize: Long
        get() = selectedBytes
        set(value) { selectedBytes = value }

    var expanded: Boolean = false
    var childExpanded: Boolean
        get() = expanded
        set(value) { expanded = value }

    var items: List<TrashItem?>? = null
    @Suppress("UNCHECKED_CAST")
    var childItems: ArrayList<TrashItem>?
        get() = items?.let { if (it is ArrayList<*>) it as ArrayList<TrashItem> else ArrayList(it.filterNotNull()) }
        set(value) { items = value }
    val children: List<TrashItem?>?
        get() = items

    var type: Int = 0
    var groupType: Int
        get() = type
        set(value) { type = value }

    /** Re-adds the group's size and checked size from its rows. */
    fun recount() {
        val rows = items?.filterNotNull() ?: return
        totalBytes = rows.sumOf { it.size.coerceAtLeast(it.totalBytes) }
        selectedBytes = rows.filter { it.checked }.sumOf { it.size.coerceAtLeast(it.totalBytes) }
    }

    /** Whether the junk list shows the group opened (its rows listed, chevron up). */
    var isChecked: Boolean
        get() = expanded
        set(value) { expanded = value }

    /** The group's check mark: 0 none of its rows checked, 1 some, 2 all. */
    val iconType: Int
        get() {
            val rows = items?.filterNotNull().orEmpty()
            val checked = rows.count { it.checked }
            return when {
                rows.isEmpty() || checked == 0 -> 0
                checked < rows.size -> 1
                else -> 2
            }
        }
}
