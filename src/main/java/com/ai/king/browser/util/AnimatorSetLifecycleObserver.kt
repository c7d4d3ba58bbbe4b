/*
 * Pauses and resumes an AnimatorSet with its owner's lifecycle and, on destroy, removes its
 * listeners and cancels it; each animator call ignores any error it throws.
 */
package com.ai.king.browser.util

import android.animation.AnimatorSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AnimatorSetLifecycleObserver(private val animatorSet: AnimatorSet) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (animatorSet.isPaused) {
                try {
                    animatorSet.resume()
                } catch (e: Throwable) {
                }
            }

            Lifecycle.Event.ON_PAUSE -> try {
                if (animatorSet.isRunning || animatorSet.isStarted) {
                    animatorSet.pause()
                }
            } catch (e: Throwable) {
            }

            Lifecycle.Event.ON_DESTROY -> {
                try {
                    // Listeners are removed before cancel so that no cancel or end callback runs
                    // against an owner that is being destroyed.
                    animatorSet.removeAllListeners()
                    animatorSet.cancel()
                } catch (e: Throwable) {
                }
            }

            else -> {}
        }
    }
}
