package app.launch

import android.content.SharedPreferences

/** Reads the stored IAB TCF consent string (IABTCF_TCString) from the default preferences; "" when none is stored. */
class LoadConsentCoroutine(
  private val prefs: SharedPreferences,
  private val key: String
) {
  fun run(): String = prefs.getString(key, "") ?: ""
}
