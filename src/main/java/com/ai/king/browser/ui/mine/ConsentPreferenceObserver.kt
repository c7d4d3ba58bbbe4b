/*
 * Links a SharedPreferences change listener to a lifecycle. onCreate does nothing, and destruction
 * removes the stored listener from the preferences it was given.
 */
package com.ai.king.browser.ui.mine

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.browser.settings.PreferenceChangeListener

// Unregisters the consent listener once the owner is destroyed
class ConsentPreferenceObserver(private val preferences: SharedPreferences, listener: PreferenceChangeListener) : DefaultLifecycleObserver {
    /**
     * Unregistering only works with this same listener instance.
     */
    internal val listener: SharedPreferences.OnSharedPreferenceChangeListener = listener

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        preferences.unregisterOnSharedPreferenceChangeListener(this.listener)
    }
}
