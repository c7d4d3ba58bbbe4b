/*
 * Keeps the bookmark activity's stackActivity pointing at this tab while the tab is resumed,
 * clears it on pause, and detaches the observer on destroy.
 */
package com.ai.king.browser.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import p6.BookmarkTab
import base.StackActivity

internal class BaseStackFragmentObserver(private val tab: BookmarkTab) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            // A host that is not a StackActivity is skipped, but a StackActivity host must also be
            // a BookmarkActivity, since that inner cast throws otherwise.
            Lifecycle.Event.ON_RESUME -> (tab.activity as? StackActivity)?.let { (it as BookmarkActivity).stackActivity = tab }
            Lifecycle.Event.ON_PAUSE -> (tab.activity as? StackActivity)?.let { (it as BookmarkActivity).stackActivity = null }
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }
}
