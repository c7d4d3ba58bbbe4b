/*
 * Runs an activity's deferred actions once it resumes. On create the resumeQueued flag is cleared.
 * On resume, if the flag is set, it is cleared, every pendingActions entry runs in list order and
 * the list is emptied. On destroy the queued actions are dropped and the observer detaches itself.
 */
package com.ai.king.browser.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.BaseActivity

internal class BaseActivityLifecycleObserver(private val activity: BaseActivity<*>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                activity.resumeQueued = false
            }
            Lifecycle.Event.ON_RESUME -> {
                if (activity.resumeQueued) {
                    activity.resumeQueued = false
                    activity.pendingActions.value.forEach { action ->
                        action()
                    }
                    activity.pendingActions.value.clear()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Actions still queued at destroy never run.
                activity.pendingActions.value.clear()
                source.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }
    }
}
