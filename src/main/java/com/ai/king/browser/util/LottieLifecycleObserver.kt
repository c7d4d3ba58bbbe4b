/*
 * Keeps a LottieAnimationView's playback in step with a lifecycle: it is paused when the owner
 * pauses, resumed when the owner returns, and passed with the context to CoroutineLauncher for
 * release on destroy.
 */
package com.ai.king.browser.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import app.coroutine.CoroutineLauncher

class LottieLifecycleObserver(private val view: LottieAnimationView, private val context: Context) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                try {
                    // Unlike the pause branch, this checks no state, so every ON_RESUME calls
                    // resumeAnimation, including the first one after registration.
                    view.resumeAnimation()
                } catch (e: Throwable) {
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                try {
                    if (view.isAnimating) {
                        view.pauseAnimation()
                    }
                } catch (e: Throwable) {
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                CoroutineLauncher.releaseLottie(view, context)
            }

            else -> {
                return
            }
        }
    }
}
