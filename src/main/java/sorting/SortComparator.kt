package sorting

import adconfig.AdUnitConfig

/**
 * Orders the bid units of one bidding answer for loading ([kind] 8, the order the request loader
 * asks for): highest price first, then the higher group priority.
 */
class SortComparator(val kind: Int) : Comparator<AdUnitConfig> {
    override fun compare(a: AdUnitConfig, b: AdUnitConfig): Int {
        val byPrice = b.price.compareTo(a.price)
        return if (byPrice != 0) byPrice else b.priority.compareTo(a.priority)
    }
}
