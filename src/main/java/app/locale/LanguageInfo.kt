package app.locale

import java.util.Locale

/**
 * One app language: the code sent to the server, its own name, and the Locale it selects.
 */
class LanguageInfo(val uploadLocal: String, val displayName: String, val language: String, val country: String) {
    /** The decompiled default-argument form: mask bit 4 = no language given (the code), bit 8 = no country given (""). */
    constructor(uploadLocal: String, displayName: String, language: String?, mask: Int) :
        this(uploadLocal, displayName, if (mask and 4 != 0 || language == null) uploadLocal else language, "")

    val locale: Locale
        get() = if (country.isEmpty()) Locale(language) else Locale(language, country)
}
