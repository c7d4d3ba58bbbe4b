/*
 * This listens to one item's remove animation for CleanItemAnimator. When that animator's
 * removeSlide flag is set, the end of the animation also schedules more work on the garbage
 * activity. Every end reports the removal as finished, drops the holder from removeAnimations and
 * asks the animator whether all animations are done.
 */
package app.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

import app.databinding.GarbageBinding
import app.dispatch3.DispatchRunnable

class RemoveAnimListener(
    private val itemAnimator: CleanItemAnimator,
    private val holder: RecyclerView.ViewHolder,
    private val viewAnimator: ViewPropertyAnimator,
    private val itemView: View,
    private val startX: Float
) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchRemoveStarting(holder)
    }

    override fun onAnimationEnd(animator: Animator) {
        viewAnimator.setListener(null)
        itemView.alpha = 1f
        // The flag is cleared here, so only the first slide-out that ends moves the view back to
        // startX and posts the task.
        if (itemAnimator.removeSlide) {
            itemView.x = startX
            itemAnimator.removeSlide = false
            itemAnimator.listener?.let {
                val activity = it.activity
                if (activity.itemAnimator != null) {
                    val viewPost = (activity.binding as GarbageBinding).root
                    val garbageActivityHelper = DispatchRunnable(activity, 13)
                    val multiItemAnimator = activity.itemAnimator
                    // The delay is the activity item animator's changeDuration, or 250 ms if that
                    // animator is null when it is read again.
                    viewPost.postDelayed(
                        garbageActivityHelper,
                        if (multiItemAnimator != null) multiItemAnimator.changeDuration else 250L
                    )
                }
            }
        }
        // The finish is reported only after the view state is restored, and
        // dispatchFinishedWhenDone runs last, once the holder is no longer tracked.
        itemAnimator.dispatchRemoveFinished(holder)
        itemAnimator.removeAnimations?.remove(holder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
