package model

/** A value handed from one step of a flow to the next through a shared holder. */
class HeldValue(@JvmField val value: Any?)
