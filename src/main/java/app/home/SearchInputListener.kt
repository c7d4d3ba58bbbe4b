/*
 * A SearchBarListener for WebHomeView whose only working callback is openSearch, which starts the
 * search screen through ActivityNavigator with the current page URL. The constructor's mode picks
 * both the anchor view and the mode value passed on. The text-change, submit and cancel callbacks
 * do nothing.
 */
package app.home

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.screenshot.TabManager
import app.workdb.ActivityNavigator
import app.search.listeners.SearchBarListener
import com.ai.king.browser.ui.web.widget.WebHomeView

class SearchInputListener(
    private val context : Context,
    private val view : WebHomeView,
    private val mode : Int,
) : SearchBarListener {
    override fun onTextChanged(text : String) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
        }
    }

    override fun onTextSubmitted(text : String) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
        }
    }

    override fun onCancel() {

    }

    /**
     * Returning false leaves the back press to other handlers.
     */
    override fun consumeBack() : Boolean {
        return false
    }

    /**
     * Mode 0 anchors on searchBox and passes 0, and any other mode anchors on searchBar and passes
     * 1. A context that is not an AppCompatActivity starts nothing.
     */
    override fun openSearch() {
        when (mode) {
            0 -> {
                (context as? AppCompatActivity)?.let {
                    ActivityNavigator.startSearch(it, TabManager.browser?.webView?.url ?: "", view.binding.searchBox, 0)
                }
            }
            else -> {
                (context as? AppCompatActivity)?.let {
                    ActivityNavigator.startSearch(it, TabManager.browser?.webView?.url ?: "", view.binding.searchBar, 1)
                }
            }
        }
    }
}
