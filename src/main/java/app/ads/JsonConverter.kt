package app.ads

import com.google.gson.Gson
import com.google.gson.JsonParseException

/** Reads stored JSON back into an object of the given class with one shared Gson. */
class JsonConverter {
    private val gson = Gson()

    /** Null for empty or unreadable JSON, so the caller starts afresh. */
    fun fromJson(type: Class<*>, json: String): Any? {
        if (json.isEmpty()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        @JvmField
        val instance = JsonConverter()
    }
}
