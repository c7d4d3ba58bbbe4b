/*
 * Ties an ObjectAnimator to a lifecycle: it is paused when the owner pauses, resumed on return,
 * and handed to CoroutineLauncher for release on destroy.
 */
package com.ai.king.browser.util

import android.animation.ObjectAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.coroutine.CoroutineLauncher

class AnimatorLifecycleObserver(private val animator: ObjectAnimator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only a paused animator is resumed, so one that never started or has already ended is
            // left untouched; a thrown error is ignored.
            Lifecycle.Event.ON_RESUME -> if (animator.isPaused) {
                try {
                    animator.resume()
                } catch (e: Throwable) {
                }
            }

            // isStarted also covers the start delay, when isRunning is still false, so a delayed
            // animator is paused too.
            Lifecycle.Event.ON_PAUSE -> try {
                if (animator.isRunning || animator.isStarted) {
                    animator.pause()
                }
            } catch (e: Throwable) {
            }

            Lifecycle.Event.ON_DESTROY -> {
                CoroutineLauncher.releaseAnimator(animator)
            }

            else -> {
                return
            }
        }
    }
}
