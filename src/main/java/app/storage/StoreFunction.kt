package app.storage

/** A step run against the local store (a database, a cursor or a failure), giving its result. */
fun interface StoreFunction {
    fun apply(anyObject: Any?): Any?
}
