package com.ai.king.browser.util

import android.animation.AnimatorSet
import androidx.lifecycle.Lifecycle

/** Ties the set to the lifecycle: paused and resumed with it, cancelled when it is destroyed. */
fun AnimatorSet.addObserver(lifecycle: Lifecycle) {
    lifecycle.addObserver(AnimatorSetLifecycleObserver(this))
}
