/*
 * Pushes each animation frame's value onto TaskActivity views. Mode 0 treats the value as a color
 * and applies it to the status bar and the background view. Any other mode writes the value as
 * text into the label. The activity binding must be a BrowserFragment, or the cast throws.
 */
package app.task

import android.animation.ValueAnimator
import app.databinding.BrowserFragment
import statusbar.StatusBarUtils
import com.ai.king.browser.ui.task.TaskActivity

class TaskAnimationUpdateListener(
    private val activity: TaskActivity, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val color = animator.animatedValue as Int
                StatusBarUtils.setStatusBarColor(
                    activity.window, color
                )
                (activity.binding as BrowserFragment)
                    .background
                    .setBackgroundColor(color)
            }
            else -> {
                (activity.binding as BrowserFragment).label
                    .text = animator.animatedValue.toString()
            }
        }
    }
}
