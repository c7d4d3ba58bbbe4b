package wd

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import java.io.Writer

/** Writes values as JSON to a writer (field [b]) with the settings of a [d_2]. */
class e_2(
    writer: Writer,
    private val objectEncoders: Map<Class<*>, Any>,
    private val valueEncoders: Map<Class<*>, Any>,
    private val fallbackEncoder: Any?,
    private val ignoreNullValues: Boolean
) {
    @JvmField
    val b: JsonWriter = JsonWriter(writer).apply { serializeNulls = !ignoreNullValues }

    /** Writes [obj] (null as JSON null). */
    fun a(obj: Any?): e_2 {
        if (obj == null) b.nullValue() else gson.toJson(obj, obj.javaClass, b)
        return this
    }

    /** Ends the output. */
    fun c() {
        b.flush()
    }

    private companion object {
        val gson = Gson()
    }
}
