/*
 * Clears a LiveEventBus subscription when its lifecycle owner is destroyed, then detaches itself
 * so it sees no later events.
 */
package com.ai.king.browser.ui.mine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import analytics.RetentionRecord

class RetentionRecordObserver(bookmark: Observer<Any?>) : LifecycleEventObserver {
    internal val target: Observer<Any?> = bookmark
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            // The channel key is the fully qualified class name, so only an observer added under
            // that same key is removed.
            val topic = RetentionRecord::class.java.name
            EventBus.get<Any>(topic).removeObserver(target)
        }
    }

}
