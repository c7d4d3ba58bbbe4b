/*
 * Holds cache entries and keeps totalSize equal to the sum of their sizes. Adding skips zero-size
 * entries and creates the list on first use, and removing an entry subtracts its size.
 */
package app.apkcache

import android.text.TextUtils

class ApkCache : CacheBase() {
    var apkInfos: ArrayList<CacheEntry> ? = null
    var totalSize: Long = 0


    fun addApkInfo(apkInfo: CacheEntry) {
        if( apkInfo.size == 0L ) return
        if( apkInfos == null ) apkInfos = ArrayList<CacheEntry>()
        apkInfos?.add(apkInfo)
        totalSize += apkInfo.size
    }

    fun removeByName( list: ArrayList<String> ) {
        if (!(apkInfos.isNullOrEmpty()) && list.isNotEmpty()) {
            // Each name removes every entry it matches, not only the first.
            list.forEach { path ->
                val iterator = apkInfos?.iterator()
                while (iterator?.hasNext() == true) {
                    val entry = iterator.next()
                    if( TextUtils.equals( path , entry.name) ) {
                        totalSize -= entry.size
                        iterator.remove()
                    }
                }
            }
        }
    }
}
