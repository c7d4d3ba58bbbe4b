package app.adapter

/**
 * Gives the view type of the item at a position of a [DelegateAdapter]'s list.
 */
fun interface Mapper {
    fun getItemType(realPosition: Int, newsItems: MutableList<*>): Int
}
