package app.net

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Bodies of the backend calls that need no fields of their own (the device is told by the signed headers). */
object RequestHelper {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /** An empty JSON object. */
    @JvmStatic
    fun commonParams(): RequestBody = "{}".toRequestBody(JSON)
}
