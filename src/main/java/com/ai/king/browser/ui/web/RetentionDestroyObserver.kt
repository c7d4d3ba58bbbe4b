/*
 * Removes a WebFragmentObserver from the RetentionRecord LiveEventBus channel once the owning
 * lifecycle reaches ON_DESTROY.
 */
package com.ai.king.browser.ui.web

import analytics.RetentionRecord
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.webtab.WebFragmentObserver
import com.jeremyliao.liveeventbus.LiveEventBus

class RetentionDestroyObserver(val target: WebFragmentObserver) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            // The qualified class name is the channel key, so it has to match the key target was
            // registered with.
            LiveEventBus.get<Any>(RetentionRecord::class.java.name).removeObserver(target)
        }
    }
}
