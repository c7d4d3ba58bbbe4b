/*
 * Ends a TabStateObserver's LiveEventBus subscription to the PromoInfo channel when the lifecycle
 * owner is destroyed.
 */
package com.ai.king.browser.ui.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.PromoInfo
import app.webtab.TabStateObserver
import com.jeremyliao.liveeventbus.LiveEventBus

class PromoInfoDestroyObserver(val target: TabStateObserver) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            // The bus key is PromoInfo's qualified class name; removal does nothing unless target
            // subscribed under that key.
            LiveEventBus.get<Any>(PromoInfo::class.java.name).removeObserver(target)
        }
    }
}
