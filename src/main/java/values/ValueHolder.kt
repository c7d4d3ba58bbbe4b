package values

/** One value held for hand-over: a loader's fresh default value, or an animation keyframe's start or end value. */
class ValueHolder(@JvmField val value: Any?)
