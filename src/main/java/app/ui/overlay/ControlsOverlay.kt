/*
 * Drives the visibility of a player controls overlay: the constructor looks up child views of the
 * host control view by ID, wires the forward and rewind buttons, and builds fade and slide
 * animator sets that move the progress view and play/pause container down by a short or long
 * distance and back. visibilityState records the current mode; showControls starts the matching
 * show animation, and scheduleHide cancels earlier hide callbacks before posting one HideRunnable
 * on the host after a delay. setViewVisible keeps visibleViews in step with the views it shows,
 * and updateState hides the whole host only in state 2.
 */
package app.ui.overlay

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import com.ai.king.browser.R

import app.browser.tasks.VideoControllerVisibilityListener
import androidx.media3.ui.PlayerControlView as ControlsHost
import app.common.TaskRunnable
import app.databinding.VideoOpenBinding

import java.util.ArrayList

public class ControlsOverlay(
    @JvmField val host: ControlsHost
) {

    /**
     * Looked up once in init and may be null if the host's layout lacks that ID.
     */
    @JvmField val contentView: View?
    @JvmField val topBar: ViewGroup?
    @JvmField val seekBarContainer: ViewGroup?
    @JvmField val playPauseContainer: ViewGroup?
    @JvmField val lockContainer: ViewGroup?
    @JvmField val progressView: View?
    @JvmField val leftPanel: ViewGroup?
    @JvmField val rightPanel: ViewGroup?
    @JvmField val sideDrawer: ViewGroup?
    @JvmField val forwardButton: View?

    @JvmField val hideLeftSet: AnimatorSet
    /**
     * Hide sets slide the progress view and play/pause container down; hideLeftSet and
     * hideRightSet together cover the same distance as hideFullSet, and the show sets slide back
     * up from the short or long offset.
     */
    @JvmField val hideRightSet: AnimatorSet
    @JvmField val hideFullSet: AnimatorSet
    @JvmField val showLeftSet: AnimatorSet
    @JvmField val showFullSet: AnimatorSet
    /**
     * Started by onButtonClick for the forward and rewind buttons.
     */
    @JvmField val forwardAnimator: ValueAnimator
    @JvmField val rewindAnimator: ValueAnimator

    /**
     * Values acted on here: 2 hides the host view, 3 blocks scheduleHide and makes showControls
     * only set transitionPending, 4 makes showControls do nothing, and 1 and 2 pick which show set
     * runs.
     */
    @JvmField var visibilityState: Int = 0
    /**
     * When true, setViewVisible leaves views accepted by isHideable INVISIBLE, keeping their
     * layout space, instead of VISIBLE.
     */
    @JvmField var keepInvisible: Boolean = false
    /**
     * False makes showControls switch straight to state 0 and makes scheduleHide post
     * hideOnTimeout instead of the auto-hide runnables.
     */
    @JvmField var useAutoHide: Boolean = true
    @JvmField var transitionPending: Boolean = false

    /**
     * Views added by setViewVisible(view, true) and removed by setViewVisible(view, false);
     * isTracked reads it.
     */
    @JvmField val visibleViews: ArrayList<View> = ArrayList()

    /**
     * All are posted on host; cancelHideCallbacks removes only hideAction and the three timed-hide
     * runnables, never tickAction or progressUpdater.
     */
    @JvmField val tickAction: TaskRunnable = TaskRunnable(this, 2)
    @JvmField val progressUpdater: HideRunnable = HideRunnable(this, 0)
    @JvmField val hideAction: HideRunnable = HideRunnable(this, 1)
    @JvmField val autoHideShort: HideRunnable = HideRunnable(this, 2)
    @JvmField val autoHideLong: HideRunnable = HideRunnable(this, 3)
    @JvmField val hideOnTimeout: HideRunnable = HideRunnable(this, 4)

    /**
     * Views are found before any animator is built, because the translation animators capture the
     * view references they are given at creation.
     */
    init {
        this.contentView = host.findViewById(2131362502)
        this.topBar = host.findViewById(2131362497)
        this.seekBarContainer = host.findViewById(2131362512)
        this.playPauseContainer = host.findViewById(2131362495)
        this.lockContainer = host.findViewById(2131362537)
        this.progressView = host.findViewById(2131362524)
        this.leftPanel = host.findViewById(2131362494)
        this.rightPanel = host.findViewById(2131362505)
        this.sideDrawer = host.findViewById(2131362506)
        this.forwardButton = host.findViewById(2131362516)
        val rewindView: View? = host.findViewById(2131362515)
        this.hideLeftSet = AnimatorSet()
        this.hideRightSet = AnimatorSet()
        this.hideFullSet = AnimatorSet()
        this.showLeftSet = AnimatorSet()
        this.showFullSet = AnimatorSet()

        val forwardView = forwardButton
        // Click listeners are set only when both the forward and rewind buttons exist.
        if (forwardView != null) {
            if (rewindView != null) {
                forwardView.setOnClickListener(OverlayClickListener(this, 0))
                rewindView.setOnClickListener(OverlayClickListener(this, 1))
            }
        }

        // This fade-out is played by both hideLeftSet and hideFullSet, and the fade-in below by
        // both show sets.
        val valueAnimatorFadeOut = ValueAnimator.ofFloat(1.0f, 0.0f)
        valueAnimatorFadeOut.setInterpolator(LinearInterpolator())
        valueAnimatorFadeOut.addUpdateListener(OverlayUpdateListener(this, 2))
        valueAnimatorFadeOut.addListener(OverlayAnimatorListener(this, 0))

        val valueAnimatorFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f)
        valueAnimatorFadeIn.setInterpolator(LinearInterpolator())
        valueAnimatorFadeIn.addUpdateListener(OverlayUpdateListener(this, 3))
        valueAnimatorFadeIn.addListener(OverlayAnimatorListener(this, 1))

        val resources = host.getResources()
        // With aas at 120 px and aax at 40 px, the short distance is 80 and the long 120:
        // hideLeftSet slides 0 to 80, hideRightSet 80 to 120, hideFullSet 0 to 120.
        val shortDistance = resources.getDimension(R.dimen.aas) - resources.getDimension(R.dimen.aax)
        val longDistance = resources.getDimension(R.dimen.aas)

        val shortDuration = 250L
        // A duration set on an AnimatorSet applies to each of its child animations, so every part
        // runs 250 ms.
        this.hideLeftSet.setDuration(shortDuration)
        this.hideLeftSet.addListener(AnimatorStartListener(this, host, 0))
        this.hideLeftSet.play(valueAnimatorFadeOut).with(createTranslationAnimator(0.0f, shortDistance, this.progressView)).with(createTranslationAnimator(0.0f, shortDistance, this.playPauseContainer))

        this.hideRightSet.setDuration(shortDuration)
        this.hideRightSet.addListener(AnimatorStartListener(this, host, 1))
        // hideRightSet has no fade; it only continues the slide from the short offset.
        this.hideRightSet.play(createTranslationAnimator(shortDistance, longDistance, this.progressView)).with(createTranslationAnimator(shortDistance, longDistance, this.playPauseContainer))

        this.hideFullSet.setDuration(shortDuration)
        this.hideFullSet.addListener(AnimatorStartListener(this, host, 2))
        this.hideFullSet.play(valueAnimatorFadeOut).with(createTranslationAnimator(0.0f, longDistance, this.progressView)).with(createTranslationAnimator(0.0f, longDistance, this.playPauseContainer))

        this.showLeftSet.setDuration(shortDuration)
        this.showLeftSet.addListener(OverlayAnimatorListener(this, 2))
        this.showLeftSet.play(valueAnimatorFadeIn).with(createTranslationAnimator(shortDistance, 0.0f, this.progressView)).with(createTranslationAnimator(shortDistance, 0.0f, this.playPauseContainer))

        this.showFullSet.setDuration(shortDuration)
        this.showFullSet.addListener(OverlayAnimatorListener(this, 3))
        this.showFullSet.play(valueAnimatorFadeIn).with(createTranslationAnimator(longDistance, 0.0f, this.progressView)).with(createTranslationAnimator(longDistance, 0.0f, this.playPauseContainer))

        val valueAnimatorCenterScale = ValueAnimator.ofFloat(0.0f, 1.0f)
        valueAnimatorCenterScale.setDuration(250L)
        valueAnimatorCenterScale.addUpdateListener(OverlayUpdateListener(this, 0))
        valueAnimatorCenterScale.addListener(OverlayAnimatorListener(this, 4))
        this.forwardAnimator = valueAnimatorCenterScale

        val valueAnimatorCenterScaleIn = ValueAnimator.ofFloat(1.0f, 0.0f)
        valueAnimatorCenterScaleIn.setDuration(250L)
        valueAnimatorCenterScaleIn.addUpdateListener(OverlayUpdateListener(this, 1))
        valueAnimatorCenterScaleIn.addListener(OverlayAnimatorListener(this, 5))
        this.rewindAnimator = valueAnimatorCenterScaleIn
    }

    /**
     * Progress 0 moves the side drawer out by its full width and leaves the lock and left panel
     * opaque; 1 puts the drawer in place and fades both out. Width 300 and progress 0.25 give
     * translationX 225 and alpha 0.75, and the offset is truncated to whole pixels.
     */
    public fun applyProgress(progress: Float) {
        val sideDrawerValue = this.sideDrawer
        if (sideDrawerValue != null) {
            sideDrawerValue.setTranslationX(((1.0f - progress) * sideDrawerValue.getWidth()).toInt().toFloat())
        }
        val lockContainerValue = this.lockContainer
        if (lockContainerValue != null) {
            lockContainerValue.setAlpha(1.0f - progress)
        }
        val leftPanelValue = this.leftPanel
        if (leftPanelValue != null) {
            leftPanelValue.setAlpha(1.0f - progress)
        }
    }

    public fun isTracked(view: View?): Boolean {
        if (view == null) {
            return false
        }
        return this.visibleViews.contains(view)
    }

    public fun cancelHideCallbacks() {
        val hostView = this.host
        hostView.removeCallbacks(this.hideOnTimeout)
        hostView.removeCallbacks(this.hideAction)
        hostView.removeCallbacks(this.autoHideLong)
        hostView.removeCallbacks(this.autoHideShort)
    }

    /**
     * In state 3 nothing is cancelled or posted. Otherwise earlier hide callbacks are removed and
     * at most one is posted; a showTimeoutMs of 0 or less posts none, so the overlay stays up.
     * With auto-hide on, state 1 always waits 2000 ms whatever the timeout.
     */
    public fun scheduleHide() {
        if (this.visibilityState == 3) {
            return
        }
        this.cancelHideCallbacks()
        val hostView = this.host
        val showTimeout = hostView.showTimeoutMs
        if (showTimeout > 0) {
            if (!this.useAutoHide) {
                val timeout = showTimeout.toLong()
                if (timeout >= 0) {
                    hostView.postDelayed(this.hideOnTimeout, timeout)
                }
            } else if (this.visibilityState == 1) {
                hostView.postDelayed(this.autoHideShort, 2000L)
            } else {
                val timeout = showTimeout.toLong()
                if (timeout >= 0) {
                    hostView.postDelayed(this.autoHideLong, timeout)
                }
            }
        }
    }

    public fun setViewVisible(view: View?, value: Boolean) {
        if (view == null) {
            return
        }
        val list = this.visibleViews
        // Hiding uses GONE and drops the view from visibleViews; null views were already ignored.
        if (!value) {
            view.setVisibility(View.GONE)
            list.remove(view)
            return
        }
        if (this.keepInvisible && isHideable(view)) {
            view.setVisibility(View.INVISIBLE)
        } else {
            view.setVisibility(View.VISIBLE)
        }
        list.add(view)
    }

    /**
     * Host visibility changes only when entering state 2 (GONE) or leaving it (VISIBLE); other
     * transitions leave it alone.
     */
    public fun updateState(newState: Int) {
        val oldState = this.visibilityState
        this.visibilityState = newState
        val hostView = this.host
        if (newState == 2) {
            hostView.setVisibility(View.GONE)
        } else if (oldState == 2) {
            hostView.setVisibility(View.VISIBLE)
        }
        // R8-merged media3 internals (PlayerControlView's private visibility listeners, PlayerView's private controller listener), not built by the app: taken out
    }

    public fun showControls() {
        if (!this.useAutoHide) {
            this.updateState(0)
            this.scheduleHide()
            return
        }
        // State 0 has no branch and only restarts the hide timer. In state 3 the later
        // scheduleHide returns at once, so only transitionPending records the request.
        when (this.visibilityState) {
            1 -> {
                this.showLeftSet.start()
            }
            2 -> {
                this.showFullSet.start()
            }
            3 -> {
                this.transitionPending = true
            }
            4 -> {
                return
            }
        }
        this.scheduleHide()
    }

    companion object {

        /**
         * True only for the seven IDs listed, one of which is playPauseContainer's.
         */
        @JvmStatic
        public fun isHideable(view: View): Boolean {
            val id = view.getId()
            return id == 2131362523 ||
                id == 2131362495 ||
                id == 2131362514 ||
                id == 2131362527 ||
                id == 2131362528 ||
                id == 2131362507 ||
                id == 2131362508
        }

        @JvmStatic
        public fun createTranslationAnimator(from: Float, to: Float, view: View?): ObjectAnimator {
            return ObjectAnimator.ofFloat(view, "translationY", from, to)
        }

        /**
         * Any click restarts the hide timer; only the forward and rewind IDs also start an
         * animation.
         */
        @JvmStatic
        public fun onButtonClick(type: ControlsOverlay, view: View) {
            type.scheduleHide()
            if (view.getId() == 2131362516) {
                type.forwardAnimator.start()
            } else if (view.getId() == 2131362515) {
                type.rewindAnimator.start()
            }
        }

        /**
         * Null gives 0; a width of 100 with left and right margins of 8 and 12 gives 120. Layout
         * params without margins add nothing.
         */
        @JvmStatic
        public fun getWidthWithMargins(view: View?): Int {
            if (view == null) {
                return 0
            }
            var width: Int = view.getWidth()
            val params = view.getLayoutParams()
            if (params is ViewGroup.MarginLayoutParams) {
                val marginParams = params as ViewGroup.MarginLayoutParams
                width = width + marginParams.leftMargin + marginParams.rightMargin
            }
            return width
        }
    }
}
