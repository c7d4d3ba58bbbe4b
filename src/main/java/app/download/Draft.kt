/*
 * Holds one draft entry whose uuid, category and timestamp are filled in anew for each instance at
 * construction.
 */
package app.download

import app.domain.EnterRespStore as BrowserSyncManager
import java.util.UUID

class Draft() {
    @JvmField
    var uuid: String = UUID.randomUUID().toString()
    @JvmField
    var title = ""
    @JvmField
    var subtitle = ""
    @JvmField
    var summary = ""
    @JvmField
    var source: String? = ""
    // Random index in 0..5.
    @JvmField
    var category = (Math.random() * 6).toInt()
    @JvmField
    var timestamp = BrowserSyncManager.getEnterRespSequence()
    @JvmField
    var position = 0
    @JvmField
    var pageCount = 0
    @JvmField
    var type: String? = "TYPE_DEFAULT"
    @JvmField
    var rank = 0

    /**
     * The mode argument is never read; every draft built this way gets type TYPE_ADD instead of
     * TYPE_DEFAULT.
     */
    constructor(mode: Int) : this() {
        this.type = "TYPE_ADD"
    }
}
