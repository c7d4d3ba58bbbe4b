package app.util

import org.json.JSONObject

/**
 * The remote config value as JSON text when it is a plain JSON object; null otherwise (the shipped
 * default is encoded and is not decoded here, so the app keeps its own ad unit ids).
 */
fun decodeConfig(value: String?): String? {
    if (value.isNullOrBlank()) return null
    return try {
        JSONObject(value)
        value
    } catch (e: Exception) {
        null
    }
}
