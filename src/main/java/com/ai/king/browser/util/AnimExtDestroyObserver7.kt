package com.ai.king.browser.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AnimExtDestroyObserver7 : LifecycleEventObserver {
    // the animation target is always null here, so ON_DESTROY has nothing to release
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> Unit
            else -> Unit
        }
    }
}
