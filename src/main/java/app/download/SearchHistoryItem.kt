package app.download

import app.domain.BrowserSyncManager

/**
 * One typed query or address of the search screen, as the search_history table keeps it: the
 * text, when it was typed, the account (uin) it belongs to and whether it was uploaded.
 */
class SearchHistoryItem(
    @JvmField var data: String = "",
    @JvmField var createTime: Long = System.currentTimeMillis(),
    @JvmField var uin: Long = BrowserSyncManager.getEnterRespSequence(),
    @JvmField var uploaded: Int = 0,
    @JvmField var id: Int? = null,
) {
    /** The text as the history chips show it. */
    val keyword: String
        get() = data

    /** The text as the duplicate check compares it (a query or an address). */
    val url: String
        get() = data
}
