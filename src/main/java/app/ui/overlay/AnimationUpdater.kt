/*
 * Forwards each ValueAnimator frame to one screen element chosen by type, which also fixes the
 * class that target must have.
 */
package app.ui.overlay

import android.animation.ValueAnimator

import androidx.media3.ui.DefaultTimeBar

import com.ai.king.browser.ui.garbage.ui.GarbageActivity

import app.databinding.GarbageBinding
import app.databinding.ItemCountBinding
import app.databinding.ProgressBinding
import app.file.category.GarbageViewHolder
import app.ui.switchtab.SwitchTabActivity2
import statusbar.StatusBarUtils

public class AnimationUpdater(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Types 1 and 3 show an Int value as counter text, 2 applies an Int color, and 4 moves a view
     * by a Float; type 0 and unlisted types do nothing, and a target or value of the wrong class
     * throws ClassCastException.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // R8-merged media3 internals (DefaultTimeBar's private scrubber), not built by the app: taken out
            }

            1 -> {
                val dt: GarbageViewHolder = target as GarbageViewHolder
                dt.binding.countText.text = (animation.getAnimatedValue() as Int).toString()
            }

            2 -> {
                val dt: GarbageActivity = target as GarbageActivity
                // One color value goes to the status bar and to the header, root and title bar in
                // the same frame, so all four change together.
                val value: Int = animation.getAnimatedValue() as Int
                StatusBarUtils.setStatusBarColor(dt.window, value)
                (dt.getBinding() as GarbageBinding).headerLayout.setBackgroundColor(value)
                (dt.getBinding() as GarbageBinding).rootLayout.setBackgroundColor(value)
                (dt.getBinding() as GarbageBinding).titleBar.setBackgroundColor(value)
            }

            3 -> {
                val dt: ItemCountBinding = target as ItemCountBinding
                dt.countText.text = (animation.getAnimatedValue() as Int).toString()
            }

            4 -> {
                val dt: SwitchTabActivity2 = target as SwitchTabActivity2
                val binding = dt.getBinding() as ProgressBinding
                val value: Float = animation.getAnimatedValue() as Float
                // Sets y, which the platform applies as top plus translationY, so the animated
                // values are positions in the parent rather than offsets.
                binding.indicatorView.y = value
            }

            // R8-merged Lottie internals (LottieDrawable's private layer and animator), not built by the app: taken out
        }
    }
}
