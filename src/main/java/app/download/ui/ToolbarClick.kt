/*
 * Maps a numeric kind to one toolbar action on the download list screen. The kind is fixed when
 * the listener is built. Kinds 0 and 1 both open the help screen, 2 goes back, 3 clears the search
 * text, 4 leaves search mode, and any other value enters it.
 */
package app.download.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.config.ShowKeyboardCoroutine
import app.databinding.DownloadListBinding
import app.util.AdConfigHolder
import com.ai.king.browser.ui.download.DownloadHelpActivity
import com.ai.king.browser.ui.download.DownloadListActivity
import app.coroutine.CoroutineLauncher
import util.ViewUtils

class ToolbarClick(private val activity:DownloadListActivity, private val kind:Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when(kind){
            0->{
                DownloadHelpActivity.start(activity)
            }
            1->{
                DownloadHelpActivity.start(activity)
            }
            2->{
                activity.onBackPressed()
            }
            3->{
                val binding = DownloadListActivity.bindingOf(activity)
                binding.etSearch.setText("")
            }
            4->{
                val binding = DownloadListActivity.bindingOf(activity)
                // Leaving search swaps the search bar back for the title bar. The keyboard is then
                // hidden using the field's window token, and the field loses focus and is emptied.
                binding.searchLayout.visibility = View.GONE
                (activity.requireBinding() as DownloadListBinding).titleLayout.visibility = View.VISIBLE
                val et: View = (activity.requireBinding() as DownloadListBinding).etSearch
                val imm = AdConfigHolder.appContext().getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(et.windowToken, 0)
                (activity.requireBinding() as DownloadListBinding).etSearch.clearFocus()
                (activity.requireBinding() as DownloadListBinding).etSearch.setText("")
            }
            else-> {
                // Entering search shows the search bar in place of the title bar and focuses the
                // field. It then launches ShowKeyboardCoroutine on the main scope so the keyboard
                // opens for that field.
                val binding = DownloadListActivity.bindingOf(activity)
                binding.searchLayout.visibility = View.VISIBLE
                (activity.requireBinding() as DownloadListBinding).titleLayout.visibility = View.GONE
                (activity.requireBinding() as DownloadListBinding).etSearch.requestFocus()
                val et: View = (activity.requireBinding() as DownloadListBinding).etSearch
                et.requestFocus()
                CoroutineLauncher.launch(ViewUtils.mainScope(), null, ShowKeyboardCoroutine(activity, et, null), 3)
            }
        }
    }
}
