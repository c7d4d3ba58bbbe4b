/*
 * Reacts to the end of a TaskActivity animation. Mode 0 marks the scan finished and refreshes the
 * scan list. Any other mode opens the end screen, unless the activity is finishing or destroyed.
 */
package app.task

import android.animation.Animator
import com.ai.king.browser.ui.task.TaskActivity

class TaskAnimationListener(
    private val activity: TaskActivity, private val mode: Int) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                activity.scanFinished = true
                TaskActivity.refreshScanList(activity)
            }
            else -> {
                if (!activity.isFinishing
                    && !activity.isDestroyed) {
                    activity.openEndActivity()
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
