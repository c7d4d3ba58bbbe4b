package app.search.suggest

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclassing keeps List<List<Any>> in the generic supertype, so the type survives erasure at
 * parse time.
 */
class NestedListTypeToken : a_2<List<List<Any>>>()
