package app.bookmark

import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** Touching a bookmark or history list takes focus off the search field and hides the keyboard. */
class SwitchAnimationListener(private val fragment: Fragment) : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            fragment.activity?.currentFocus?.clearFocus()
            val imm = rv.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(rv.windowToken, 0)
        }
        return false
    }
}
