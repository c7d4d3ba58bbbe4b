package app.news2

import app.download.News

/**
 * Subclassing keeps ArrayList<News> as a generic supertype, which stays readable at runtime
 * despite erasure.
 */
class NewsListTypeToken : if_.a_2<ArrayList<News>>()
