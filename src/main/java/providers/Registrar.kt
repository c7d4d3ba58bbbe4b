package providers

/** Builds a new object from the values its holder keeps (each call builds anew). */
interface Registrar {
    fun create(): Any
}
