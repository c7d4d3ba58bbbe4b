package news

/**
 * What a news screen shows: loading, the list or page, nothing (an empty list; on the article
 * page this closes it), or the no-network / error layer. LIST, NO_NETWORK and END are the names
 * some screens use for SUCCESS, ERROR and EMPTY.
 */
enum class LoadState {
    LOADING,
    SUCCESS,
    EMPTY,
    ERROR;

    companion object {
        @JvmField
        val LIST = SUCCESS

        @JvmField
        val NO_NETWORK = ERROR

        @JvmField
        val END = EMPTY
    }
}
