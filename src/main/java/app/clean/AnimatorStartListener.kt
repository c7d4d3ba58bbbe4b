package app.clean

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.screenshot.TabManager
import app.ui.switchtab.SwitchTabActivity2
import app.ui.switchtab.TabViewHolder

/**
 * Click on a list row's action view. [kind] 0: a junk child row of the garbage list ([item] the
 * child, [owner] its holder): the click goes to the row itself. [kind] 2: a tab row of the tab
 * switcher ([item] its TabViewHolder, [owner] the SwitchTabActivity2): that tab is shown and the
 * switcher closes.
 */
class AnimatorStartListener(val kind: Int, val item: Any?, val owner: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (owner as RecyclerView.ViewHolder).itemView.performClick()

            else -> {
                val holder = item as TabViewHolder
                val activity = owner as SwitchTabActivity2
                // One tap at a time; a scroll or exit already under way wins.
                if (activity.busy || activity.exiting) return
                val row = holder.bindingAdapterPosition
                if (row <= 0 || row >= activity.positions.size) return
                activity.busy = true
                // The mode shown may differ from the one the switcher opened in.
                if (activity.inPrivateMode != activity.startInPrivate) {
                    TabManager.setPrivateMode(activity.inPrivateMode)
                }
                activity.lastPosition = row
                TabManager.selectTab(activity.positions[row], "")
                activity.finishAfterTransition()
            }
        }
    }
}
