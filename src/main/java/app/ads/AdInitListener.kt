package app.ads

/** Hears how one network SDK start (or one bid load) ended: [execute] when it succeeded, [fail] with the reason when not. */
interface AdInitListener {
    fun execute()

    fun fail(message: String?)
}
