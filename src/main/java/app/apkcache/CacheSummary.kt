package app.apkcache

/** A path found by the junk scan with the bytes below it. */
open class CacheSummary {
    @JvmField
    var path: String = ""

    @JvmField
    var size: Long = 0L
}
