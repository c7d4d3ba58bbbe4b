/*
 * Gson type token for a map of string keys to string-keyed string maps.
 */
package app.garbage.scan

import android.util.ArrayMap
import com.google.gson.reflect.TypeToken

class ArrayMapStringTypeToken : TypeToken<ArrayMap<String, ArrayMap<String, String>>>()
