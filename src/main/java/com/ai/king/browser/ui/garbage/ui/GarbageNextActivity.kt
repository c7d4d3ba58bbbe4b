/*
 * Runs the cleaning screen. It copies the scanned paths out of GarbageManager, shows the total
 * size from the intent, deletes the files and animates toward a finished state before launching
 * the result screen. With a nonzero size, two 3-second animators run side by side while
 * GarbageNextStartCoroutine is launched; with a zero size, any paths are deleted on Dispatchers.IO
 * and the completion animation starts at once. The completion flags are shared with the helper
 * callbacks, and checkFinish uses cleanOver so that showCleanedState is reached from it only once.
 * cleanOver and totalSize are saved, so a recreated screen goes straight to the cleaned state.
 */
package com.ai.king.browser.ui.garbage.ui

import androidx.viewbinding.ViewBinding
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import app.clean.GarbageAnimationUpdater
import app.clean.GarbageEndLaunchCoroutine
import clean.GarbageFileDeleteCoroutine
import app.clean.GarbageNextActionRunnable
import app.clean.GarbageNextAnimatorListener
import app.clean.GarbageNextInitCoroutine
import app.clean.GarbageNextStartCoroutine
import com.ai.king.browser.R
import com.airbnb.lottie.LottieAnimationView
import databinding.ActivityGarbageNextBinding
import filesize.formatFileSize
import filesize.formatSizeText
import garbage.GarbageManager
import app.coroutine.CoroutineLauncher
import common.ErrorLogger
import kotlinx.coroutines.Dispatchers
import statusbar.StatusBarUtils
import androidx.core.content.ContextCompat
import util.ToastUtil
import app.config.KvStore
import util.ViewUtils
import java.util.ArrayList

class GarbageNextActivity : BaseActivity<ActivityGarbageNextBinding>() {

    /**
     * Filled once in initAppData from GarbageManager.scannedPaths; deleteCachedFiles iterates over
     * it.
     */
    val pendingFilePaths = ArrayList<String>()

    var animationStarted = false
    var animationFinished = false

    /**
     * Set by checkFinish or from saved state. Once true, initAppData returns early and checkFinish
     * does nothing.
     */
    var cleanOver = false
    /**
     * Byte count taken from EXTRA_TRASH_SIZE, or restored from saved state after recreation.
     */
    var totalSize = 0L
    /**
     * Read from EXTRA_EXCELLENT_STATE; it is false when the extra is missing, because DEFAULT_FLAG
     * is 0.
     */
    var excellentState = false

    /** Set when the size count-down has ended. */
    var cleanAnimationDone = false

    /** Set when the chosen files have been deleted. */
    var cleanTaskDone = false

    /** Set when the completion animation has ended. */
    var resultAnimationDone = false

    /** True when the result screen opens without an interstitial. */
    var skipAd = false

    /** The freed bytes the result screen shows. */
    val trashResultSize: Long
        get() = totalSize

    /** Deletion and count-down are both done: play the completion animation. */
    fun onCleanComplete() {
        // Stops the Lottie view from being reset once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        playCompletionAnimation()
    }

    /** The completion animation ended: the clean is over, hand on to the result screen once. */
    fun checkFinish() {
        // Returns until the completion animation has ended, and again on any call after cleanOver
        // is set.
        if (!resultAnimationDone || cleanOver) return
        cleanOver = true
        showCleanedState()
    }

    /** Runs [action] on the main thread after the current frame. */
    fun postAction(action: () -> Unit) {
        window.decorView.post { action() }
    }

    /** Runs [action] on the main thread after a short pause, once the screen has settled. */
    fun postDelayedAction(action: () -> Unit) {
        // The delay is 300 ms. Posting through the decor view runs the action on the main thread
        // even when the caller is on another thread.
        window.decorView.postDelayed({ action() }, 300L)
    }

    override fun onBackPressed() {
        // Back only shows a toast, so the screen cannot be left this way while cleaning runs.
        ToastUtil.showMessage(R.string.key_cleanup_in_progress, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both keys are read back in initViews; without them a recreated screen would start the
        // clean over.
        outState.putLong("STATE_TOTAL_SIZE", totalSize)
        outState.putBoolean("STATE_CLEAN_OVER", cleanOver)
        super.onSaveInstanceState(outState)
    }

    /**
     * Looks up each required child by ID. id always holds the ID being checked, so when a lookup
     * returns null the exception names that view's resource.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558440, null, false)
        val root = view as ConstraintLayout
        var id = 2131362937
        val lottieClean = ViewUtils.findChildViewById(2131362937, view) as LottieAnimationView?
        if (lottieClean != null) {
            id = 2131363510
            val tvCleanStatus = ViewUtils.findChildViewById(2131363510, view) as TextView?
            if (tvCleanStatus != null) {
                id = 2131363606
                val tvSize = ViewUtils.findChildViewById(2131363606, view) as TextView?
                if (tvSize != null) {
                    id = 2131363648
                    val tvUnit = ViewUtils.findChildViewById(2131363648, view) as TextView?
                    if (tvUnit != null) {
                        return ActivityGarbageNextBinding(root, root, lottieClean, tvCleanStatus, tvSize, tvUnit)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initAppData() {
        // A finished clean skips all setup, so deletion and the animations are not started again.
        if (cleanOver) {
            return
        }

        val binding = binding as ActivityGarbageNextBinding
        CoroutineLauncher.bindLifecycle(binding.lottieClean, this, lifecycle)
        pendingFilePaths.addAll(GarbageManager.scannedPaths ?: emptyList())
        // The shared list is cleared after copying so it is not reused. A null list adds nothing.
        GarbageManager.scannedPaths = null

        totalSize = intent.getLongExtra("EXTRA_TRASH_SIZE", 0L)
        excellentState = intent.getBooleanExtra("EXTRA_EXCELLENT_STATE", DEFAULT_FLAG != 0)

        val sizeInfo = totalSize.formatFileSize(true)
        binding.tvSize.text = sizeInfo.formatSizeText()
        binding.tvUnit.text = sizeInfo.suffix

        if (totalSize == 0L) {
            // Nothing to clean: show the finished state right away
            binding.clGarbage.setBackgroundColor(ContextCompat.getColor(this, R.color.feedback_green_background))
            binding.tvCleanStatus.setText(R.string.key_trash_details)

            // Paths can be present even when the total size is 0, so they are still deleted, on
            // Dispatchers.IO.
            if (pendingFilePaths.isNotEmpty()) {
                CoroutineLauncher.launch(
                    ToastUtil.getScope(this),
                    Dispatchers.IO,
                    GarbageFileDeleteCoroutine(this, null),
                    2
                )
            }
            // Starts at once, without waiting for the deletion coroutine.
            playCompletionAnimation()

        } else {
            // Fade the background colors while cleaning
            val color1 = ContextCompat.getColor(this, R.color.color_garbage_1)
            val color2 = ContextCompat.getColor(this, R.color.color_garbage_2)
            val color3 = ContextCompat.getColor(this, R.color.color_garbage_3)
            val color4 = ContextCompat.getColor(this, R.color.color_garbage_4)
            val color5 = ContextCompat.getColor(this, R.color.feedback_green_background)

            // Five colors over 3000 ms split into four segments of about 750 ms each.
            ValueAnimator.ofObject(ArgbEvaluator(), color1, color2, color3, color4, color5).apply {
                duration = 3000L
                addUpdateListener(GarbageAnimationUpdater(this@GarbageNextActivity, 0))
                CoroutineLauncher.bindAnimatorLifecycle(this, lifecycle)
                start()
            }

            // Runs alongside the color fade for the same 3000 ms, easing from 1 to 0. Its
            // lifecycle events go to GarbageNextAnimatorListener.
            ValueAnimator().apply {
                setFloatValues(1f, 0f)
                interpolator = AccelerateDecelerateInterpolator()
                duration = 3000L
                addUpdateListener(GarbageAnimationUpdater(this@GarbageNextActivity, 1))
                addListener(GarbageNextAnimatorListener(this@GarbageNextActivity, 0))
                CoroutineLauncher.bindAnimatorLifecycle(this, lifecycle)
                start()
            }

            CoroutineLauncher.launch(
                ToastUtil.getScope(this),
                null,
                GarbageNextStartCoroutine(this, null),
                3
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(window, ContextCompat.getColor(applicationContext, R.color.feedback_green_background))
        StatusBarUtils.setLightStatusBar(window, false)

        // A saved cleanOver flag means the clean had already ended, so the size is restored and
        // the cleaned state shown directly.
        if (savedInstanceState != null && savedInstanceState.getBoolean("STATE_CLEAN_OVER", DEFAULT_FLAG != 0)) {
            cleanOver = true
            totalSize = savedInstanceState.getLong("STATE_TOTAL_SIZE", 0L)
            showCleanedState()
        } else {
            // Only a fresh clean records the current time and GarbageManager's remaining size,
            // under LAST_CLEAN_TIME and LAST_CLEAN_LEFT.
            KvStore.put(System.currentTimeMillis(), "LAST_CLEAN_TIME")
            KvStore.put(GarbageManager.getLeftSize(), "LAST_CLEAN_LEFT")
            CoroutineLauncher.launch(
                ViewUtils.getIoScope(),
                null,
                GarbageNextInitCoroutine(null),
                3
            )
        }
    }

    /**
     * Shows 0, resets GarbageManager and launches GarbageEndLaunchCoroutine. It is reached through
     * checkFinish or directly on restore.
     */
    fun showCleanedState() {
        (binding as ActivityGarbageNextBinding).tvSize.text = "0"
        GarbageManager.reset()
        CoroutineLauncher.launch(
            ToastUtil.getScope(this),
            null,
            GarbageEndLaunchCoroutine(this, null),
            3
        )
    }

    /**
     * Switches the Lottie view to the clear_to_green animation played once, then runs
     * GarbageNextActionRunnable 300 ms later through postDelayedAction.
     */
    fun playCompletionAnimation() {
        val animView = (binding as ActivityGarbageNextBinding).lottieClean
        animView.setAnimation(R.raw.clear_to_green)
        animView.setRepeatCount(0)

        postDelayedAction(GarbageNextActionRunnable(this, 1))
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Deletes each non-empty pending path through GarbageManager.deleteFile. Any error,
         * including OutOfMemoryError, is printed and logged, and it ends the loop, so the
         * remaining paths are not deleted.
         */
        @JvmStatic
        fun deleteCachedFiles(activity: GarbageNextActivity) {
            try {
                for (filePath in activity.pendingFilePaths) {
                    if (!TextUtils.isEmpty(filePath)) {
                        GarbageManager.deleteFile(filePath)
                    }
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                ErrorLogger.log(e)
            } catch (e: Throwable) {
                e.printStackTrace()
                ErrorLogger.log(e)
            }
        }
    }
}
