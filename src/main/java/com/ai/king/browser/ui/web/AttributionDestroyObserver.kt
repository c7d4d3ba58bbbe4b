/*
 * Binds a TabStateObserver's LiveEventBus subscription on the AttributionData channel to a
 * lifecycle and drops it on destroy.
 */
package com.ai.king.browser.ui.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.AttributionData
import app.webtab.TabStateObserver
import com.jeremyliao.liveeventbus.LiveEventBus

class AttributionDestroyObserver(val target: TabStateObserver) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            // The channel key is the class's fully qualified name, so it must equal the key used
            // to subscribe target.
            LiveEventBus.get<Any>(AttributionData::class.java.name).removeObserver(target)
        }
    }
}
