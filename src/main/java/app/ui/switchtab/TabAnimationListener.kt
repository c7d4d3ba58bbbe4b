/*
 * Animation listener whose end action depends on type. With 0, the target is the switch-tab
 * activity, and the cover and background views are hidden once the list's layout animation has
 * finished. With any other type, the target is a HomeWebFragment, and a one-time round hint is
 * shown on its download icon.
 */
package app.ui.switchtab

import android.view.View
import android.view.animation.Animation
import app.config.KvStore
import app.webtab.ActionImpl
import app.webtab.HomeWebFragment
import com.ai.king.browser.util.RoundHintUtils

class TabAnimationListener(val target: Any, val type: Int) : Animation.AnimationListener {
    override fun onAnimationStart(p0: Animation?) {
    }

    override fun onAnimationEnd(p0: Animation?) {
        if (type==0) {
            val binding = (target as SwitchTabActivityImpl).bindingOf()
            if (binding.recyclerView.layoutAnimation.isDone) {
                target.viewBinding().coverView.visibility = View.GONE
                target.viewBinding().backgroundView.visibility = View.GONE
            }
        } else {
            val fragment = (target) as HomeWebFragment
            val lifecycleOwner = fragment.activity
            // Skips the hint when the fragment has no activity or that activity is finishing or
            // destroyed.
            if (lifecycleOwner != null && !lifecycleOwner.isFinishing && !lifecycleOwner.isDestroyed) {
                if (fragment.binding().bottomBar.visibility == View.VISIBLE &&
                    KvStore.getBoolean("FIRST_SHOW_DOWNLOAD_HINT", true)) {
                    // The flag reads as true until it is stored, and it is cleared before the hint
                    // is shown, so later animation ends skip this branch.
                    KvStore.put(false, "FIRST_SHOW_DOWNLOAD_HINT")
                    val downIcon = fragment.binding().ivDownload
                    RoundHintUtils.showRoundHint(lifecycleOwner, downIcon, ActionImpl(fragment))
                }
            }
        }
    }

    override fun onAnimationRepeat(p0: Animation?) {
    }
}
