/*
 * Unsubscribes a TabStateObserver from the ValueFlag LiveEventBus channel when its lifecycle owner
 * is destroyed.
 */
package com.ai.king.browser.ui.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.ValueFlag
import app.webtab.TabStateObserver
import com.jeremyliao.liveeventbus.LiveEventBus

class TabStateDestroyObserver(val target: TabStateObserver) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            // The channel is looked up by ValueFlag's qualified name, which must match the
            // subscription's key.
            LiveEventBus.get<Any>(ValueFlag::class.java.name).removeObserver(target)
        }
    }
}
