package futures

/**
 * Receives the outcome of an asynchronous result: its value, or the failure that ended it.
 */
interface ResultListener {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}
