package app.ui.search

/** Shows the engine's completions of the typed text (see [SuggestionListHandler]) when they change. */
class HistoryItemsHandler(private val activity: SearchActivity2) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        SuggestionListHandler(activity).invoke((value as ArrayList<String>?) ?: ArrayList())
    }
}
