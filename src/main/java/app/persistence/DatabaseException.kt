package app.persistence

/** The local event store could not be opened or locked in time; [cause] is the last failure. */
class DatabaseException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
