/*
 * Gson type token for reading a JSON array as a List<Any>.
 */
package app.search.suggest

import com.google.gson.reflect.TypeToken

class ListTypeToken : TypeToken<List<Any>>()
