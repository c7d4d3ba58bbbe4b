package json

import app.config.KvStore
import com.google.gson.Gson

/**
 * The app's one Gson ([get], [gson]) and JSON helpers on it; [save]/[update] keep the domain
 * whitelist (the sites whose videos are sniffed) in the key-value store under DOMAIN_WHITELIST,
 * which the domain sync reads back.
 */
class JsonMapper private constructor() {

    /** Parses [json] as [clazz]; null for empty or malformed text. */
    fun fromJson(clazz: Class<*>, json: String?): Any? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: RuntimeException) {
            null
        }
    }

    fun toJson(value: Any?): String = gson.toJson(value)

    /** Stores [list] as the domain whitelist. */
    fun save(list: List<*>) {
        KvStore.putCollection(ArrayList(list), KEY_DOMAIN_WHITELIST)
    }

    /** Replaces the stored domain whitelist with [list] (the one the sync starts from). */
    fun update(list: List<*>) = save(list)

    companion object {
        const val KEY_DOMAIN_WHITELIST = "DOMAIN_WHITELIST"

        private val gson: Gson by lazy { Gson() }

        private val shared: JsonMapper by lazy { JsonMapper() }

        @JvmStatic
        fun get(): Gson = gson

        @JvmStatic
        fun gson(): Gson = gson

        @JvmStatic
        fun getInstance(): JsonMapper = shared

        @JvmStatic
        fun instance(): JsonMapper = shared
    }
}
