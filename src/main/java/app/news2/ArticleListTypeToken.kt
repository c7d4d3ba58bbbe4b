package app.news2

import app.download.NewsCategory

/**
 * Subclassing keeps ArrayList<NewsCategory> as a generic supertype, which stays readable at
 * runtime despite erasure.
 */
class ArticleListTypeToken : if_.a_2<ArrayList<NewsCategory>>()
