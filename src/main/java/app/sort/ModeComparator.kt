package app.sort

import android.util.Rational
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import java.util.Comparator

/**
 * The mode decides what a, b and key must be. A value of the wrong type for the mode throws
 * ClassCastException at the cast.
 */
class ModeComparator(
    val key: Any,
    val mode: Int
) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        when (this.mode) {
            0 -> {
                // Closest aspect ratio to the key first
                val aRational = a as Rational
                val bRational = b as Rational
                // Example: with key 16/9 (about 1.778), 3/2 is 0.278 away and 4/3 is 0.444 away,
                // so 3/2 sorts first.
                if (aRational == bRational) return 0
                val aDist = Math.abs(aRational.toFloat() - (key as Rational).toFloat())
                val bDist = Math.abs(bRational.toFloat() - key.toFloat())
                // signum limits the result to -1, 0 or 1. Ratios at the same distance on either
                // side of the key compare as equal.
                return Math.signum(aDist - bDist).toInt()
            }
            // R8-merged library internals (mode 1: items by order), not built by the app: taken out
            3 -> {
                // Checked, then pressed, then position in the toggle group
                val view1: MaterialButton = a as MaterialButton
                val view2: MaterialButton = b as MaterialButton
                // Boolean.compareTo puts false before true, so unchecked buttons come first, and
                // then unpressed ones.
                var diff: Int = view1.isChecked.compareTo(view2.isChecked)
                if (diff == 0) {
                    diff = view1.isPressed.compareTo(view2.isPressed)
                    if (diff == 0) {
                        val group: MaterialButtonToggleGroup = key as MaterialButtonToggleGroup
                        // On a tie, the child index in the key group decides. A button that is not
                        // in the group gets -1.
                        diff = Integer.valueOf(group.indexOfChild(view1)).compareTo(
                            Integer.valueOf(group.indexOfChild(view2) as Int)
                        )
                    }
                }
                return diff
            }
            // R8-merged library internals (mode 4: items by score), not built by the app: taken out
            else -> {
                // R8-merged library internals (other modes: items by a key function), not built by the app: taken out
                throw IllegalStateException("mode $mode")
            }
        }
    }
}
