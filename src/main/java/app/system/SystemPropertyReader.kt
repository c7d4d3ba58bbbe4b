package app.system

/** Reads Android system properties (ro.build.*, ro.vivo.*, ...). */
object SystemPropertyReader {

    /** The value of the system property [key], or "" when it is unset or cannot be read. */
    @JvmStatic
    fun get(key: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, "") as? String ?: ""
    } catch (t: Throwable) {
        ""
    }
}
