/*
 * Shows the web tab's tip once, when the activity comes back after a pause, and then stops
 * listening.
 */
package com.ai.king.browser.ui.web

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.webtab.HomeWebFragment

class AdShowResumeObserver(val activity: FragmentActivity, val webTab: HomeWebFragment) : LifecycleEventObserver {
    /**
     * Set by ON_PAUSE; a resume seen before any pause is ignored, so the resume right after
     * registration never creates the tip.
     */
    var paused = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            paused = true
        } else if (paused && event == Lifecycle.Event.ON_RESUME) {
            // runs once, on the first resume after a pause
            webTab.createTip(activity)
            activity.lifecycle.removeObserver(this)
        }
    }
}
