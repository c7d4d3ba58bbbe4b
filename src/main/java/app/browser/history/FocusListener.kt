/*
 * Reacts to focus changes for one of two screens, chosen by kind. Kind 0 treats target as a
 * SearchFragment and switches the cancel and delete icons to match the search text. Kind 1 treats
 * target as a FeedbackActivity and opens the system account chooser.
 */
package app.browser.history

import android.accounts.AccountManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.ai.king.browser.ui.mine.FeedbackActivity

import app.work.constraints2.AppContext as ContextProvider

class FocusListener(val target: Any, val kind: Int) : View.OnFocusChangeListener
{

    override fun onFocusChange(v: View?, hasFocus: Boolean)
    {
        if (kind == 0)
        {
            val fragment = target as SearchFragment
            val text = fragment.binding().edtSearch.text.toString()
            val showCancel: Boolean
            val showDelete: Boolean
            // While focused, exactly one icon shows: cancel when the text is empty, delete when it
            // is not. Losing focus hides both icons and closes the keyboard.
            if (hasFocus)
            {
                showCancel = text.isEmpty()
                showDelete = text.isNotEmpty()
            } else
            {
                showCancel = false
                showDelete = false
                val edtSearch = fragment.binding().edtSearch
                val imm = ContextProvider.context().getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(edtSearch.windowToken, 0)
            }
            fragment.binding().tvCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
            fragment.binding().ivDelete.visibility = if (showDelete) View.VISIBLE else View.GONE
        } else
        {
            val activity = target as FeedbackActivity
            // The chooser opens only when focus is gained and the flag is on. It lists only
            // accounts of type "com.google", and the pick comes back to the activity with request
            // code 998.
            if (activity.accountPickerEnabled.value && hasFocus)
            {
                activity.startActivityForResult(
                    AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null),
                    998
                )
            }
        }
    }
}
