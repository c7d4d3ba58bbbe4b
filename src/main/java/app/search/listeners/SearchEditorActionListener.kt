/*
 * Turns the keyboard's Go action into a tap on the search bar's action button.
 */
package app.search.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ai.king.browser.ui.search.widget.SearchInputBar

class SearchEditorActionListener(val searchBar: SearchInputBar) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            searchBar.onActionClick()
            return true
        }
        // Other action ids return false, so the TextView keeps its default handling.
        return false
    }
}
