/*
 * Wraps the default MMKV store with typed getters, plus one put that picks the encoding from the
 * value's runtime type and serialises anything else to JSON with a shared Gson. Every call catches
 * exceptions, logs them through ErrorLogger and returns a default, so a failed read looks like an
 * absent key. JSON written by put or putCollection is read back with getObject or getObjectOfType.
 */
package app.config

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import common.ErrorLogger
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken as TypeHolder

object KvStore {

    /**
     * Both are built on first use, so nothing touches MMKV until a getter or put runs; a failure
     * there is caught and logged by that method.
     */
    private val mmkvLazy = lazy { MMKV.defaultMMKV() }
    private val gsonLazy = lazy { Gson() }

    private val mmkv: MMKV get() = mmkvLazy.value as MMKV
    private val gson: Gson get() = gsonLazy.value as Gson

    val mmkv_: MMKV get() = mmkv

    /** True once this store object is loaded; reading it (from Java) makes sure of that. */
    @JvmField
    val initialized: Boolean = true

    /** The value a switch reads as when it was never stored (off). */
    @JvmField
    val DEFAULT_VALUE: Boolean = false

    @JvmStatic
    fun getString(key: String, defValue: String?): String? {
        return try {
            mmkv.decodeString(key, defValue)
        } catch (e: Exception) {
          ErrorLogger.log(e)

            defValue
        }
    }


    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return try {
            mmkv.decodeBool(key, defValue)
        } catch (e: Exception) {
          ErrorLogger.log(e)
            defValue
        }
    }

    @JvmStatic
    fun getDouble(key: String): Double {
       // MMKV's own default applies to a missing key; the -1000.0 below is returned only when
       // decoding throws.
       try { return mmkv.decodeDouble(key) } catch (e: Exception) {
         ErrorLogger.log(e)
       }
        return -1000.0
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        try{ return mmkv.decodeInt(key, defValue) }catch (e:Exception){
          ErrorLogger.log(e)
        }
        return defValue
    }

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long {
        try { return mmkv.decodeLong(key, defValue)}catch (e:Exception){
          ErrorLogger.log(e)
        }
        return defValue
    }

    @JvmStatic
    fun getObject(clazz: Class<*>, key: String): Any? {
        var value =  try { mmkv.decodeString(key,null)}catch (e:Exception){
          ErrorLogger.log(e)
          return null
        }
            ?: return null
        // A JSON parse failure returns null without logging, unlike the decode error above.
        return try{gson.fromJson<Any?>(value, clazz as Type)}catch (e:Exception){null}

    }


    /**
     * Decodes the JSON stored under [key] with the type held by [typeToken].
     */
    @JvmStatic
    fun getObjectOfType(key: String, typeToken: TypeHolder<*>): Any? {
        return try {
            val value = mmkv.decodeString(key, null) ?: return null
            val type: Type = typeToken.type
            // Wraps the raw type back into a TypeHolder for Gson; any error, including a parse
            // failure, is logged and gives null.
            gson.fromJson(value, TypeHolder.get(type))
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    @JvmStatic
    fun contains(key: String): Boolean = try {
        mmkv.contains(key)
    } catch (e: Exception) {
        ErrorLogger.log(e)
        false
    }


    @JvmStatic
    fun put(value: Any?, key: String) {
        try {
            // A null value falls through to the else branch and is stored as Gson's JSON text for
            // null, which getObject parses back to null.
            when (value) {
                is String  -> mmkv.encode(key, value)
                is Int     -> mmkv.encode(key, value)
                is Boolean -> mmkv.encode(key, value)
                is Float   -> mmkv.encode(key, value)
                is Long    -> mmkv.encode(key, value)
                is Double  -> mmkv.encode(key, value)
                is ByteArray -> mmkv.encode(key, value)
                is Set<*> -> {
                    // Sets holding only strings use the native set encoding, others are stored as JSON
                    val hasString = value.all { it is String }
                    // all is true for an empty set, so an empty set is stored as a native string
                    // set rather than as JSON.
                    if (hasString) {
                        @Suppress("UNCHECKED_CAST")
                        mmkv.encode(key, value as Set<String>)
                    } else {
                        val json = gson.toJson(value)
                        mmkv.encode(key, json)
                    }
                }
                else       -> {
                    val json = gson.toJson(value)
                    mmkv.encode(key, json)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    /**
     * Always writes JSON, even for a set of strings, so these values must be read with getObject
     * or getObjectOfType rather than a string-set decode.
     */
    @JvmStatic
    fun putCollection(value: Any, key: String) {
        try {
            val json = gson.toJson(value)
            mmkv.encode(key, json)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    @JvmStatic
    fun remove(key: String) {
        try {
            mmkv.removeValueForKey(key)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    /**
     * A plain field with no writer in this object; isEnabled below reads and writes the same
     * storage.
     */
    @JvmField var enabled = false

    /** Set once MMKV is initialised; the same flag as [enabled]. */
    var isEnabled: Boolean
        get() = enabled
        set(value) { enabled = value }
}
