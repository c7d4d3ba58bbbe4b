/*
 * Converts media category sizes into share-of-total fractions for a usage chart, with each
 * category floored at 1%.
 */
package app.browser.settings

import app.base.CacheGroup
import app.browser.tasks.MediaCacheScanner
import kotlin.math.max

suspend fun storageUsage(
    total: CacheGroup,
    other: CacheGroup,
    list: ArrayList<Float>
): Boolean {

    val res = MediaCacheScanner.getCategorySizes()


    val imgSize = res[0]
    val videoSize = res[1]
    val musicSize = res[2]

    // 每一项至少占 1%
    val safetyMin = 0.01f
    val l1Pct = max(imgSize / total.size, safetyMin)
    val l2Pct = max(videoSize / total.size, safetyMin)
    val l3Pct = max(musicSize / total.size, safetyMin)
    val l5Pct = max(other.size / total.size, safetyMin)
    // Example: total 100, images 20, video 30, music 0 and other 10 give 0.2, 0.3, 0.01 (floored)
    // and 0.1, leaving 0.39; other's share is only subtracted and is never added to the list.
    val l6Pct = 1f - l5Pct - l1Pct - l2Pct - l3Pct

    list.add(l6Pct)
    list.add(l2Pct)
    list.add(l1Pct)
    // ArrayList.add always returns true, so the function returns true.
    return list.add(l3Pct)

}
