/*
 * Runs a FragmentAction once, at the first ON_RESUME it sees, then stops observing; a destroy with
 * no resume first drops the action without running it.
 */
package com.ai.king.browser.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.FragmentAction

class BaseFragmentForegroundObserver(private val action: FragmentAction) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Removed before invoking, so the action runs at most once.
            source.lifecycle.removeObserver(this)
            action.invoke()
        }
    }
}
