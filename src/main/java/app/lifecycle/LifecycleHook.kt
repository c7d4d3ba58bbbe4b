package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config.ShortcutHelper

/**
 * Lifecycle observer that releases what its [target] holds once the owner is destroyed; [kind]
 * says what the target is (1: a [ShortcutHelper], whose pin-result receiver is unregistered).
 */
class LifecycleHook(private val target: Any, private val kind: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        when (kind) {
            1 -> (target as ShortcutHelper).release()
        }
        source.lifecycle.removeObserver(this)
    }
}
