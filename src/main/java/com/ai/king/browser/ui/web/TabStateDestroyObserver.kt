package com.ai.king.browser.ui.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.ValueFlag
import app.webtab.TabStateObserver
import kd.g_2

class TabStateDestroyObserver(val target: TabStateObserver) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Detaches before passing the target on, so no later event reaches this observer.
            source.lifecycle.removeObserver(this)
            g_2.Q(ValueFlag::class.java.name).removeObserver(target)
        }
    }
}
