/*
 * Calls readTcString whenever the IAB TCF consent string key changes; other keys are ignored, and
 * kind does not change this behavior.
 */
package app.browser.settings

import android.content.SharedPreferences

class PreferenceChangeListener(

    val readTcString: () -> Unit,

    val kind: Int

) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        when (kind) {
            0 -> if (key == "IABTCF_TCString") readTcString()
            else -> if (key == "IABTCF_TCString") readTcString()
        }
    }


}
