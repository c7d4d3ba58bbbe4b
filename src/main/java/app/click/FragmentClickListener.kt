package app.click

import android.view.View
import androidx.fragment.app.Fragment
import app.workdb.ActivityNavigator

/**
 * The action of a tip shown over a fragment: opens the download list (the tip tells that a
 * download was added). [kind] names the tip that was tapped.
 */
class FragmentClickListener(private val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.context ?: view.context
        ActivityNavigator.openDownloadList(context, false)
    }
}
