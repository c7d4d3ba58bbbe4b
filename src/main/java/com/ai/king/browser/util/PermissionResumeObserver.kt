/*
 * Watches for a pause followed by a resume of the activity. On that resume it sets requestFlag,
 * unregisters itself, and, if grantedFlag is still false and hasAllFilesAccess reports true, may
 * invoke the callback with true. The shared Ref flags and storageCheckCount carry the outcome to
 * the caller and to other checks.
 */
package com.ai.king.browser.util

import app.util.AppSupportUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class PermissionResumeObserver(
    private val activity: AppCompatActivity,
    private val requestFlag: Ref.BooleanRef,
    private val grantedFlag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit
) : LifecycleEventObserver {

    /**
     * Only a pause followed by a resume counts, so the resume that follows registration does not
     * run the check.
     */
    private var paused: Boolean = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events from any other owner are ignored.
        if (source == activity) {
            if (!paused && event == Lifecycle.Event.ON_PAUSE) {
                paused = true
            } else if (paused && event == Lifecycle.Event.ON_RESUME) {
                requestFlag.element = true
                activity.lifecycle.removeObserver(this)
                if (!grantedFlag.element && AppSupportUtils.hasAllFilesAccess()) {
                    // the callback fires only for the first grant detected
                    if (AppSupportUtils.storageCheckCount == 0) {
                        callback.invoke(true)
                    }
                    AppSupportUtils.storageCheckCount++
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                activity.lifecycle.removeObserver(this)
            }
        }
    }
}
