/*
 * Gson type token for reading a JSON array of arrays as nested lists.
 */
package app.search.suggest

import com.google.gson.reflect.TypeToken

class NestedListTypeToken : TypeToken<List<List<Any>>>()
