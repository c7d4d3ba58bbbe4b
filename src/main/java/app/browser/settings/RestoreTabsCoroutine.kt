package app.browser.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restoreTabs(fragment: OptionsDialog) {

    val adapter = fragment.adapter
    // This is null when the dialog's adapter has not been set up.
    val selectedTags = adapter?.getSelectedItems()

    withContext(Dispatchers.Main) {

    }


}
