package androidx.activity

import androidx.lifecycle.viewModelScope
import app.search.suggest.fetchGoogleSuggest
import app.ui.search.SearchActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runnable whose work is chosen by [kind]; [owner] is the object it runs for. */
class f_2(private val owner: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Search screen, once typing has paused: loads suggestions for the text typed so far.
            15 -> {
                val activity = owner as SearchActivity2
                val text = activity.currentText
                if (text.isNotEmpty()) {
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.fetchGoogleSuggest(text) }
                }
            }
            // Address-detection task finished: its owner takes no result from it.
            else -> Unit
        }
    }
}
