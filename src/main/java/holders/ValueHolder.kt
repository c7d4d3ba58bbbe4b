package holders

/** A value the crash-reporting setup hands on, with the number of the slot it fills. */
class ValueHolder(@JvmField val value: Any?, @JvmField val kind: Int)
