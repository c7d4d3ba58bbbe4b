package app.garbage.scan

/** A row of the MultiLanguageConfig table: the text of one key in one language. */
class MultiLanguageConfig(
    @JvmField var key: String? = null,
    @JvmField var language: String? = null,
    @JvmField var value: String? = null,
    @JvmField var id: Long = 0,
)
