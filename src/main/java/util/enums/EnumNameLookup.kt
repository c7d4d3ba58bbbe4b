package util.enums

import android.view.View
import android.view.ViewGroup

/** View-binding lookups by id, and the key joins of EnumNameHelper.kt for callers that name the object. */
object EnumNameHelper {

    /** The first view with [id] among the descendants of [rootView] (not the root itself), or null. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View?): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    @JvmStatic
    fun concatTwo(first: String, second: String): String = util.enums.concatTwo(first, second)
}
