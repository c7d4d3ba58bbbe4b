/*
 * Slides one row of a staggered list in from the right, each row starting 150 ms after the
 * previous one.
 */
package app.clean

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import kotlinx.coroutines.delay

suspend fun garbageRowFade(index: Int, durations: Array<Long>, layouts: Array<LinearLayout>) {
    val rowDelay = 150L
    // Index 3 waits 450 ms; the index must be valid for both arrays.
    delay(index * rowDelay)
    val slideUp: Animation = TranslateAnimation(
        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
        TranslateAnimation.RELATIVE_TO_SELF, 0.0f
    )
    val duration = durations[index]
    slideUp.duration = duration
    // The fill flags hold the row at its start offset before the animation and at its end position
    // after.
    slideUp.fillAfter = true
    slideUp.fillBefore = true
    layouts[index].visibility = View.VISIBLE
    layouts[index].startAnimation(slideUp)
}
