package app.search.suggest

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclassing keeps List<Any> in the generic supertype, so the type survives erasure at parse
 * time.
 */
class ListTypeToken : a_2<List<Any>>()
