package app.download

/** An entry of a news feed; getValue tells the kind of entry. */
interface FeedItem {
    fun getValue(): Int
}
