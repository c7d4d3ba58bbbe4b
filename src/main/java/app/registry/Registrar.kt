package app.registry

/** Gives the component built from its holder's suppliers (context and options). */
interface Registrar {
    fun getComponents(): Any
}
