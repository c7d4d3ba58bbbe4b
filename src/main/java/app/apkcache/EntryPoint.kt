package app.apkcache

/**
 * Where the junk clean was opened from; GarbageActivity reads it back by name from the
 * "ex_key_from" extra.
 */
enum class EntryPoint {
    UNKNOWN,
    HOME_NAVI,
    FILE,
    PUSH,
    DEEPLINK,
    CLEAN_END,
    PROCESS_END
}
