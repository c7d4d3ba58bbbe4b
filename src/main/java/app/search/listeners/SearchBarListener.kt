package app.search.listeners

/**
 * What a [com.ai.king.browser.ui.search.widget.SearchInputBar] tells its owner: typed text, a
 * submitted query, cancel and clear, and taps on a read-only bar. The Home page's bars are
 * read-only and open the search screen; the search screen's bar is editable.
 */
interface SearchBarListener {
    fun onTextChanged(text: String) {}

    /** A query was submitted from the bar (Go key or the action button). */
    fun onSearch(query: String) = onSubmit(query)

    fun onSubmit(text: String) = onTextSubmitted(text)

    fun onTextSubmitted(text: String) {}

    fun onCancel() {}

    fun onClear() {}

    /** Returns true when the owner handled back. */
    fun consumeBack(): Boolean = false

    /** Opens the full search screen for a read-only bar. */
    fun openSearch() {}

    /** The bar itself was tapped. */
    fun onIconClick() = openSearch()

    fun isAutoSuggestEnabled(): Boolean = false

    /** An editable bar shows an input field; a read-only one shows its hint only. */
    fun isEditable(): Boolean = isAutoSuggestEnabled()
}
