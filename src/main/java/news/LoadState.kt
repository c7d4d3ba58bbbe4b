package news

/**
 * What a news screen shows: loading, the list (or page), an empty list, no network / an error, or
 * the end (the detail page closes).
 */
enum class LoadState {
    LOADING,
    SUCCESS,
    LIST,
    EMPTY,
    ERROR,
    NO_NETWORK,
    END
}
