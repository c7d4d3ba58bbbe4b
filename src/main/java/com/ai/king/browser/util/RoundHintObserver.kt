/*
 * On an ON_PAUSE it unregisters itself and calls b(false) on AdConfigHolder.roundHint, skipping
 * that call when roundHint is null.
 */
package com.ai.king.browser.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.AdConfigHolder

class RoundHintObserver(val context: Activity) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // A non-AppCompat activity yields null here, so the observer stays registered and
            // repeats the call on every pause.
            val lifecycle = (context as? AppCompatActivity)?.lifecycle
            lifecycle?.removeObserver(this)
            AdConfigHolder.roundHint?.b(false)
        }
    }
}
