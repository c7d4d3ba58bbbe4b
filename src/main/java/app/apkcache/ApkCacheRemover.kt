/*
 * Holds CacheEntry2 items with a running size total and removes at most one of them by name,
 * lowering totalSize by that entry's size.
 */
package app.apkcache

import android.text.TextUtils

class ApkCacheRemover : CacheBase() {
    var entries: MutableList<CacheEntry2>? = null
    var totalSize: Long = 0


    // 只移除第一个匹配项后即返回
    fun removeFirstMatch( list: ArrayList<String> ) {
        if(!(entries.isNullOrEmpty()) && list.isNotEmpty()) {
            list.forEach { path ->
                val iterator = entries?.iterator() ?: return@forEach
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if( TextUtils.equals(path, entry.name) ) {
                        totalSize -= entry.size
                        iterator.remove()
                        // This returns from removeFirstMatch itself, so later names in the list
                        // are never checked once an entry is removed.
                        return
                    }
                }
            }
        }
    }
}
