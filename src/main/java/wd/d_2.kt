package wd

/**
 * JSON encoder settings: encoders for objects [a] and for plain values [b] by class, the
 * fallback [c] for other classes, and [d] whether null values are left out.
 */
class d_2(
    @JvmField val a: Map<Class<*>, Any>,
    @JvmField val b: Map<Class<*>, Any>,
    @JvmField val c: Any?,
    @JvmField val d: Boolean
)
