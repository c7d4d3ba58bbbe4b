package app.config

/**
 * The app's key-value store (KvStore's MMKV file) under the name the weather push, daily report,
 * activity tracking, location and deep-link code use; every value lands in the same store.
 */
object PrefsStore {

    /** MMKV is initialised; the same flag as KvStore's. */
    @JvmStatic
    val enabled: Boolean
        get() = KvStore.enabled

    @JvmStatic
    fun put(value: Any?, key: String) = KvStore.put(value, key)

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = KvStore.getLong(key, defValue)

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = KvStore.getInt(key, defValue)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = KvStore.getBoolean(key, defValue)

    /** A value is stored under [key]. */
    @JvmStatic
    fun contains2(key: String): Boolean = KvStore.contains(key)

    /** The JSON stored under [key] read back as [clazz]; null when missing or unreadable. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getObject(clazz: Class<T>, key: String): T? = KvStore.getObject(clazz, key) as T?

    @JvmStatic
    fun remove(key: String) = KvStore.remove(key)
}
