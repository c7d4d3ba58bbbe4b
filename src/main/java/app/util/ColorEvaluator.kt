package app.util

import android.animation.ArgbEvaluator

/** Blends two ARGB colours: [fraction] 0 gives [start], 1 gives [end] (the AQI gauge's band colours). */
object ColorEvaluator {
    private val argb = ArgbEvaluator()

    @JvmStatic
    fun evaluate(fraction: Float, start: Int, end: Int): Int = argb.evaluate(fraction.coerceIn(0f, 1f), start, end) as Int
}
