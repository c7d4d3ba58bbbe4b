/*
 * Reacts to the search bar for SearchActivity2. Each text change swaps the chip list between URL
 * prefixes for empty input and domain suffixes otherwise, toggles the history and suggestion
 * views, and stores the text in currentText. Submit turns the text into a URL and hands it to
 * returnResult with history saving on.
 */
package app.ui.search

import android.view.View
import app.config.MediaUtils
import app.config.SearchEngines
import app.locale.LocaleHelper
import app.screenshot.TabManager
import app.search.listeners.SearchBarListener

class SearchBarCallback(
    private val activity: SearchActivity2
) : SearchBarListener {

    override fun onTextChanged(text: String) {
        // Empty input also clears suggestions and reloads history through resetSearchState.
        if (text.isEmpty()) {
            val prefixes = SearchActivity2.urlPrefixes
            (SearchActivity2.bindingOf(activity).rvPrefixes.adapter as TipAdapter).submitList(prefixes)
            SearchActivity2.resetSearchState(activity)
        } else {
            val lang = LocaleHelper.getSavedLanguage()
            // Copied so that appending the locale domain never changes the shared domainSuffixes
            // list.
            val suffixes = ArrayList(SearchActivity2.domainSuffixes)
            if (activity.emptyQuery != lang) {
                // Example: saved language ru yields ., /, .com, .net, .org, .ru, while a language
                // missing from localeDomains adds .cn.
                val localeDomain = SearchActivity2.localeDomains[lang] ?: ".cn"
                suffixes.add(localeDomain)
            }
            (SearchActivity2.bindingOf(activity).rvPrefixes.adapter as TipAdapter).submitList(suffixes)
        }

        if (text.isNotEmpty()) {
            SearchActivity2.bindingOf(activity).flowLayout.visibility = View.GONE
            // Each keystroke cancels the pending hideRunnable and reposts it, so it runs only 500
            // ms after typing stops.
            activity.handler.apply {
                removeCallbacks(activity.hideRunnable)
                postDelayed(activity.hideRunnable, 500L)
            }
        } else {
            SearchActivity2.bindingOf(activity).rvSuggestions.visibility = View.GONE
            if (!TabManager.privateMode) {
                SearchActivity2.bindingOf(activity).flowLayout.visibility = View.VISIBLE
            }
        }
        activity.currentText = text
    }

    override fun onSubmit(text: String) {
        SearchActivity2.bindingOf(activity).searchBar.hideKeyboard()
        activity.currentText = text
        val url = if (!MediaUtils.isValidUrl(text)) SearchEngines.buildSearchUrl(text) else text
        activity.returnResult(url, true)
    }

    override fun onCancel() {
        // Cancel closes the screen without saving history.
        activity.finishSearch(addHistory = false, withTransition = true)
    }

    override fun onClear() {
    }

    override fun isAutoSuggestEnabled(): Boolean {
        return true
    }
}
