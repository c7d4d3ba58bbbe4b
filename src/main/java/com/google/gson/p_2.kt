package com.google.gson

/** A JSON object under construction (Gson's JsonObject), with the short adders the callers use. */
class p_2 {
    private val json = JsonObject()

    /** Adds a string property. */
    fun c(key: String, value: String?) = json.addProperty(key, value)

    /** Adds a number property. */
    fun b(value: Number?, key: String) = json.addProperty(key, value)

    override fun toString(): String = json.toString()
}
