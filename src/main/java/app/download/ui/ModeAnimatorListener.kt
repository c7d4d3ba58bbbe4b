/*
 * One end-of-animation listener shared by three screens. kind selects the screen and target is
 * cast to that activity, so a mismatched pair throws ClassCastException when the animation ends.
 * The start, cancel and repeat callbacks do nothing.
 */
package app.download.ui

import android.animation.Animator
import android.view.View
import base.BaseActivity
import app.databinding.ProgressBinding
import app.launch.LaunchActivity
import app.ui.switchtab.SwitchTabActivity2
import com.ai.king.browser.ui.download.DownloadHelpActivity

class ModeAnimatorListener(
    val target: BaseActivity<*>,
    val kind: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Hides the help screen's guide view once its animation finishes.
            0 -> {
                val activity = target as DownloadHelpActivity
                val binding = DownloadHelpActivity.bindingOf(activity)
                binding.guideView.setVisibility(View.GONE)
            }

            // Cancels any pending load job first. It then proceeds with false only when
            // checkConsent returns false and no consent check is pending.
            1 -> {
                val activity = target as LaunchActivity
                val job = activity.loadJob
                if (job != null) {
                    job.cancel(null)
                }
                if (!activity.checkConsent() && !activity.pendingConsentCheck) {
                    activity.proceed(false)
                }
            }

            else -> {
                // Skipped once the activity is finishing or destroyed, so views are never touched
                // after teardown; otherwise the tab list is shown and its layout animation is
                // started.
                val activity = target as SwitchTabActivity2
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val loseFocusReason = SwitchTabActivity2.NO_POSITION
                    val progressBinding = activity.binding as ProgressBinding
                    progressBinding.rvTabs.setVisibility(View.VISIBLE)
                    val progressBinding2 = activity.binding as ProgressBinding
                    progressBinding2.rvTabs.startLayoutAnimation()
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
