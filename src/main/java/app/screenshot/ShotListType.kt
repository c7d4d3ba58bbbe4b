/*
 * Gson type token that keeps ArrayList<ShotEntry>'s element type available at runtime.
 */
package app.screenshot

import com.google.gson.reflect.TypeToken as TypeHolder

class ShotListType : TypeHolder<ArrayList<ShotEntry>>()
