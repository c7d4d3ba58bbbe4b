package app.util

/** Fixed facts of the news service: the id of the main ("For you") feed category. */
object ServiceConfig {
    /** The main feed's category id; only its first page is kept for the next start. */
    const val geoName: Long = 0L
}
