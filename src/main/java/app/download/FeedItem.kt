package app.download

/** An entry of a news feed; getValue tells the kind of entry (its row type in the news list). */
interface FeedItem : IntProvider {
    override fun getValue(): Int
}
