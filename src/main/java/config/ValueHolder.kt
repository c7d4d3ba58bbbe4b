package config

/**
 * The two slots of a configuration builder: [first] (for the scheduler config, its clock) and [second]
 * (the map of per-key configs, empty at first); [kind] names the builder.
 */
class ValueHolder(@JvmField val kind: Int) {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = HashMap<Any?, Any?>()
}
