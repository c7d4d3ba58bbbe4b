/*
 * Pauses and resumes a ValueAnimator with its owner's lifecycle and, on destroy, detaches both
 * kinds of listener and cancels the animator if it is active, ignoring any thrown error.
 */
package com.ai.king.browser.util

import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ValueAnimatorLifecycleObserver(private val valueAnimator: ValueAnimator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (valueAnimator.isPaused) {
                try {
                    valueAnimator.resume()
                } catch (e: Throwable) {
                }
            }

            Lifecycle.Event.ON_PAUSE -> try {
                if (valueAnimator.isRunning || valueAnimator.isStarted) {
                    valueAnimator.pause()
                }
            } catch (e: Throwable) {
            }

            Lifecycle.Event.ON_DESTROY -> {
                try {
                    valueAnimator.removeAllListeners()
                    // Update listeners are held apart from Animator listeners, so both removals
                    // are needed to stop every callback.
                    valueAnimator.removeAllUpdateListeners()
                    // isStarted is true during a start delay, so a delayed animator that has not
                    // yet begun running is cancelled as well.
                    if (valueAnimator.isRunning || valueAnimator.isStarted) {
                        valueAnimator.cancel()
                    }
                } catch (e: Throwable) {
                }
            }

            else -> {}
        }
    }
}
