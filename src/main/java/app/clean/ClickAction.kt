package app.clean

import android.view.View
import app.config.MediaUtils
import app.config.SearchEngines
import app.ui.search.SearchActivity2
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * A tap on a chip of the search screen ([kind] 1: a history word): opens the word like a typed
 * text, an address as it is and other text as a search of the chosen engine, and keeps it in the
 * history again.
 */
class ClickAction(val kind: Int, private val activity: SearchActivity2, private val word: ObjectRef<String>) : View.OnClickListener {
    override fun onClick(v: View) {
        val text = word.element ?: return
        val url = if (MediaUtils.isValidUrl(text)) text else SearchEngines.buildSearchUrl(text)
        activity.currentText = text
        activity.returnResult(url, true)
    }
}
