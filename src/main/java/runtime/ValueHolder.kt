package runtime

/** A value shared by reference between a caller and the action it posts (set before, read when it runs). */
class ValueHolder<T>(@JvmField var value: T)
