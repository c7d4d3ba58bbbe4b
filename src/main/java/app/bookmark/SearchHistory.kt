package app.bookmark

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** Starting to drag a bookmark or history list takes focus off the search field and hides the keyboard. */
class SearchHistory(private val fragment: Fragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.activity?.currentFocus?.clearFocus()
            val imm = recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(recyclerView.windowToken, 0)
        }
    }
}
