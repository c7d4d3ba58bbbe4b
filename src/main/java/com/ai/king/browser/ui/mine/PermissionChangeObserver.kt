/*
 * Tracks a notification-permission dialog while the app goes to the background and returns.
 * onPause sets the dialog's dismissed flag and starts a wait task. The next onResume cancels that
 * task, unsubscribes, and branches on whether notifications are now enabled.
 */
package com.ai.king.browser.ui.mine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.coroutine.CoroutineLauncher
import dialogs.GuideNotifyDialog
import dialogs.PermissionWaitTask
import kotlinx.coroutines.Job
import app.util.AppSupportUtils
import util.ToastUtil

class PermissionChangeObserver(private val dialog: GuideNotifyDialog) : DefaultLifecycleObserver {
    private var job: Job? = null
    override fun onResume(owner: LifecycleOwner) {
        if (dialog.dismissed) {
            dialog.dismissed = false
            job?.cancel(null)
            // One-shot: after the first resume that follows a pause, this observer receives no
            // further events.
            owner.lifecycle.removeObserver(this)
            if (AppSupportUtils.isNotificationEnabled(true)) {
                //此处执行权限通过时的最终操作
                dialog.onLaterClick?.invoke()
                dialog.dismissAllowingStateLoss()
            } else {
                dialog.onConfirmClick?.invoke()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        dialog.dismissed = true
        // Keeps a task running in the dialog's scope while the app is in the background
        job = CoroutineLauncher.launch(ToastUtil.scopeOf(dialog), null, PermissionWaitTask(dialog, owner, null), 3)
    }
}
