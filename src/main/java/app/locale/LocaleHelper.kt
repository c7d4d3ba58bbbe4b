package app.locale

import android.content.Context
import android.content.res.Configuration
import app.work.constraints2.AppContext
import java.util.Locale

/**
 * The app's languages, the saved one (else the one matching the device locale), and a context wrapped in it.
 */
object LocaleHelper {
    private const val PREFS = "locale_helper"
    private const val KEY_LANGUAGE = "KEY_LANGUAGE"
    private const val DEFAULT = "en"

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val LANGUAGES: Map<String, LanguageInfo> = LocaleMap() as Map<String, LanguageInfo>

    @JvmStatic
    val languages: Map<String, LanguageInfo>
        get() = LANGUAGES

    private fun matchDevice(): String {
        val device = Locale.getDefault()
        val exact = LANGUAGES.values.firstOrNull {
            it.language.equals(device.language, true) && it.country.equals(device.country, true) && it.country.isNotEmpty()
        }
        val byLanguage = LANGUAGES.values.firstOrNull { it.language.equals(device.language, true) }
        return (exact ?: byLanguage)?.uploadLocal ?: DEFAULT
    }

    @JvmStatic
    fun getSavedLanguage(): String {
        val saved = try {
            AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
        } catch (e: Exception) {
            null
        }
        return if (saved != null && LANGUAGES.containsKey(saved)) saved else matchDevice()
    }

    /** Keeps [code] (a key of [LANGUAGES]) as the app's language; written at once, as the app restarts next. */
    @JvmStatic
    fun saveLanguage(code: String) {
        AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, code).commit()
    }

    /** The Locale of the saved language. */
    @JvmStatic
    val currentLocale: Locale
        get() = LANGUAGES[getSavedLanguage()]?.locale ?: Locale.ENGLISH

    /** The saved language's locale as text, such as "en" or "pt_BR". */
    @JvmStatic
    fun currentLocale(): String = currentLocale.toString()

    @JvmStatic
    fun wrapContext(base: Context): Context {
        val config = Configuration(base.resources.configuration)
        config.setLocale(currentLocale)
        return base.createConfigurationContext(config)
    }
}
