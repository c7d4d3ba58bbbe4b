package app.network

class ApiResult(val statusCode: Int, val body: String) {
    /** The HTTP status code; the same as [statusCode]. */
    val code: Int
        get() = statusCode

    /** Response headers, the first value of each name; empty when the request did not keep them. */
    var headers: Map<String, String> = emptyMap()

    operator fun component1(): String = body

    operator fun component2(): Map<String, String> = headers
}
