package junk

/** A folder the scan measured, reported to the screen by its size. */
class CacheGroup(
    @JvmField var path: String = "",
    @JvmField var size: Long = 0L
)
