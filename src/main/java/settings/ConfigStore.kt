package settings

/** Switches of the app's settings, kept by their int key; a key never set reads as null. */
class ConfigStore {
    private val values = HashMap<Int, Boolean>()

    /** The switch stored under [key], or null when it was never set. */
    fun getBoolean(key: Int): Boolean? = synchronized(values) { values[key] }

    /** Stores [value] under [key]. */
    fun putBoolean(key: Int, value: Boolean) {
        synchronized(values) { values[key] = value }
    }
}
