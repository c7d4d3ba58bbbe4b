/*
 * Gson type token for ArrayList<News>, used to read the cached latest-news list.
 */
package app.news2

import com.google.gson.reflect.TypeToken
import app.download.News

class NewsListTypeToken : TypeToken<ArrayList<News>>()
