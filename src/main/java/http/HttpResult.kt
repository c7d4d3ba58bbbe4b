package http

/**
 * Outcome of handing a batch of events on: an HTTP-style status code (below 300 is success).
 */
class HttpResult(val code: Int)
