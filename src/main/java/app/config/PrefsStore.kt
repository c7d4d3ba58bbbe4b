package app.config

/** The app's key-value store under the name some callers use: the same MMKV store as [KvStore]. */
typealias PrefsStore = KvStore

/** Whether [key] is stored, as [KvStore.contains]. */
fun KvStore.contains2(key: String): Boolean = contains(key)
