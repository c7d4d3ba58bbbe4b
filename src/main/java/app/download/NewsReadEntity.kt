package app.download

/** A row of the news_read table: a news item the user has opened (its row id and the news id). */
class NewsReadEntity {
    @JvmField
    var id: Long = 0

    @JvmField
    var newsId: Long = 0
}
