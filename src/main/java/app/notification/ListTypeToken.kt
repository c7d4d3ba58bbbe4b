/*
 * Gson type token capturing ArrayList<News> for generic deserialisation.
 */
package app.notification

import app.download.News
import com.google.gson.reflect.TypeToken

class ListTypeToken : TypeToken<ArrayList<News>>()
