package listeners

import android.view.ViewTreeObserver
import app.databinding.ProgressBinding
import app.ui.switchtab.SwitchTabActivity2
import com.ai.king.browser.ui.download.DownloadHelpActivity

/**
 * Runs once, after the first layout of a screen's main view, then removes itself. [kind] picks the
 * screen: 4, the download guide (the guide animation starts once the pager has its size); 5, the
 * tab switcher (the list shows its last row, where the selected tab sits, and the single-tab card
 * moves down onto it).
 */
class GlobalLayoutListener(private val target: Any, private val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            4 -> {
                val activity = target as DownloadHelpActivity
                val binding = DownloadHelpActivity.bindingOf(activity)
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.guideView.playAnimation()
            }

            else -> {
                val activity = target as SwitchTabActivity2
                val binding = activity.binding as ProgressBinding
                binding.rvTabs.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val count = binding.rvTabs.adapter?.itemCount ?: 0
                if (count > 0) {
                    binding.rvTabs.scrollToPosition(count - 1)
                }
                binding.rvTabs.post { SwitchTabActivity2.animateToBottom(activity) }
            }
        }
    }
}
