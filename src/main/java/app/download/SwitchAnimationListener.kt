package app.download

import app.garbage.scan.MultiLanguageConfig

/** A row of the MultiLanguageConfig table (one translated text by language and key), as Connector reads it. */
typealias SwitchAnimationListener = MultiLanguageConfig

/** The row as Connector builds it: language first, then key and value. */
fun SwitchAnimationListener(language: String?, key: String?, value: String?): MultiLanguageConfig =
    MultiLanguageConfig(key = key, language = language, value = value)
