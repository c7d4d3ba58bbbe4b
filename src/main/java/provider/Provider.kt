package provider

/** Supplies an instance when asked (a lazily made dependency, keyed by its class in the callers' maps). */
fun interface Provider {
    fun get(): Any?
}
