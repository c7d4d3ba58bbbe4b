package app.base

/** A storage group the usage summary divides by (the whole storage, or what is not media): its [size] in bytes. */
class CacheGroup(@JvmField var size: Float = 0f)
