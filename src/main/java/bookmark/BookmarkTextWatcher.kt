package bookmark

import android.text.Editable
import android.text.TextWatcher
import com.ai.king.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity

/**
 * Watches the name ([kind] 0) or the address ([kind] 1) field of the bookmark editor and enables
 * Save only while both hold text.
 */
class BookmarkTextWatcher(private val activity: BookmarkCreateActivity, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        BookmarkCreateActivity.updateSaveButton(activity)
    }
}
