package app.download

/** The "no more news" row at the end of a news list (view type 2). */
class NewsNoMoreItem : IntProvider {
    override fun getValue(): Int = 2
}
