/*
 * After the activity pauses and then resumes, it passes hasAllFilesAccess's answer to the
 * callback, reports an analytics event when access is granted, and unregisters itself. On destroy
 * it also unregisters, so an activity that never resumes does not keep it registered.
 */
package com.ai.king.browser.util

import app.util.AppSupportUtils
import analytics.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StorageCheckLifecycleObserver(
    private val activity: AppCompatActivity,
    private val callback: ((Boolean) -> Unit)?
) : LifecycleEventObserver {
    private var paused: Boolean = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source == activity) {
            if (!paused && event == Lifecycle.Event.ON_PAUSE) {
                paused = true
            } else if (paused && event == Lifecycle.Event.ON_RESUME) {
                val granted = AppSupportUtils.hasAllFilesAccess()
                if (granted) {
                    Analytics.reportEvent("KiB_Perm_storage_enable")
                    callback?.invoke(true)
                } else {
                    // The callback is optional; when it is null, neither outcome is delivered,
                    // although the granted event is still reported.
                    callback?.invoke(false)
                }
                activity.lifecycle.removeObserver(this)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                activity.lifecycle.removeObserver(this)
            }
        }
    }
}
