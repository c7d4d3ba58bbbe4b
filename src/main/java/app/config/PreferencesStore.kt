package app.config

import android.content.SharedPreferences

/**
 * The language preference file that LocaleHelper reads, bound to a context once one is there:
 * services bind it in attachBaseContext, before their resources are made in the saved language.
 */
class PreferencesStore private constructor(val fileName: String) {

    /** Null until a context has bound the file. */
    var sharedPreferences: SharedPreferences? = null

    /** The file has been bound. */
    var initialized = false

    companion object {
        private val instance = PreferencesStore("locale_helper")

        fun getInstance(): PreferencesStore? = instance
    }
}
