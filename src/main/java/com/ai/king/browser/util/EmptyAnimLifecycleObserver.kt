package com.ai.king.browser.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class EmptyAnimLifecycleObserver : LifecycleEventObserver {
    // the animation target is always null here, so each handled event does nothing
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {}
            Lifecycle.Event.ON_PAUSE -> {}
            Lifecycle.Event.ON_DESTROY -> {}
            else -> {}
        }
    }
}
