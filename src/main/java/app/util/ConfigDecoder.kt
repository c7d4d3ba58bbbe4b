package app.util

import android.util.Base64
import org.json.JSONObject

/**
 * Turns a remote config value into JSON text: plain JSON is returned as is, Base64 text is decoded;
 * null when neither gives a JSON object.
 */
fun decodeConfig(value: String?): String? {
    if (value.isNullOrBlank()) return null
    for (candidate in listOf(value) + listOfNotNull(decodeBase64(value))) {
        try {
            JSONObject(candidate)
            return candidate
        } catch (e: Exception) {
            // not JSON: try the next form
        }
    }
    return null
}

private fun decodeBase64(value: String): String? = try {
    String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
} catch (e: IllegalArgumentException) {
    null
}
