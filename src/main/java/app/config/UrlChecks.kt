package app.config

/** Whether this text is a web address (MediaUtils.isValidUrl). */
fun String.isValidUrl(): Boolean = MediaUtils.isValidUrl(this)
