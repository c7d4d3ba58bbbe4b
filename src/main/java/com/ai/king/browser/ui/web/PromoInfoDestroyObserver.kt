package com.ai.king.browser.ui.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.PromoInfo
import app.webtab.TabStateObserver
import kd.g_2

class PromoInfoDestroyObserver(val target: TabStateObserver) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removed first, so this observer never handles a second ON_DESTROY.
            source.lifecycle.removeObserver(this)
            g_2.Q(PromoInfo::class.java.name).removeObserver(target)
        }
    }
}
