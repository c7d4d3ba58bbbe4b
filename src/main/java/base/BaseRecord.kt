package base

/** A stored record of one kind; [type] tells the kinds apart (a size record is kind 1). */
open class BaseRecord(@JvmField val type: Int)
