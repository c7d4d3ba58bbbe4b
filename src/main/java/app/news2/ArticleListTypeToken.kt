/*
 * Gson type token describing an ArrayList of NewsCategory for generic deserialization.
 */
package app.news2

import com.google.gson.reflect.TypeToken
import app.download.NewsCategory

class ArticleListTypeToken : TypeToken<ArrayList<NewsCategory>>()
