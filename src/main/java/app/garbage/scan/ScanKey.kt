/*
 * A key built from a length, a suffix and a ratio, whose hash mixes all three.
 */
package app.garbage.scan

data class ScanKey(val length: Long, var suffix: String, var ratio: Double)
{
    constructor(length: Long) : this(length, "", 0.0)

    override fun hashCode(): Int
    {
        return (ratio.hashCode() * 31 + suffix.hashCode()) * 31 + length.hashCode()
    }

    override fun toString(): String
    {
        return ""
    }
}
