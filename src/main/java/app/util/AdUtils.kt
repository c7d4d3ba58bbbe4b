package app.util

/**
 * Stand-in: the decoder of the app's hidden config (the encrypted default quick links that
 * NavigationManager.initDefaults passes in) is not written here. It decodes nothing and returns an
 * empty JSON object "{}" (no entries), so the caller stores no default quick links.
 */
object AdUtils {
    /** Returns "{}" for any input: the encrypted value is left undecoded. */
    @JvmStatic
    fun decrypt(value: String): String = "{}"
}
