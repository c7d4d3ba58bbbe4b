/*
 * Waits 200 ms, then asks the input method manager to show the soft keyboard for the view.
 */
package app.config

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay

suspend fun showKeyboard(context: Context, editText: View) {
    delay(200)
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        editText,
        0
    )
}
