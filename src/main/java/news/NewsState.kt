/*
 * Holds an entry's display type, optional news item and pinned flag; building it from a news item
 * sets type 11.
 */
package news

import app.download.News

class NewsState {
    var type = 1
    var news: News? = null
    var pinned = false

    constructor()

    constructor(news: News) {
        type = 11
        this.news = news
    }

    constructor(type: Int) {
        this.type = type
    }
}
