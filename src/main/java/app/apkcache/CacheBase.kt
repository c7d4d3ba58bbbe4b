package app.apkcache

import java.io.Serializable

/** Base of the junk-scan groups (APK files, residual folders) that keep their entries with a running byte total. */
open class CacheBase : Serializable {
    /** When the group was filled, in wall-clock milliseconds. */
    val createdAt: Long = System.currentTimeMillis()
}
