/*
 * Keeps the search bar's cancel and delete buttons in step with focus and text. With focus, an
 * empty field shows cancel and a non-empty field shows delete. Without focus, both are hidden and
 * the soft keyboard is dismissed through the edit text's window token.
 */
package app.bookmark

import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import app.util.AdConfigHolder

class SearchFocusListener(
    private val fragment: BookmarkFragment,
    private val searchEditText: AppCompatEditText
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        fragment.binding.tvCancel.isVisible = hasFocus && searchEditText.text.isNullOrEmpty()
        fragment.binding.ivDelete.isVisible = hasFocus && !searchEditText.text.isNullOrEmpty()
        if (!hasFocus) {
            (AdConfigHolder.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(searchEditText.windowToken, 0)
        }
    }

}
