package listeners

import android.content.Intent
import android.view.View
import com.ai.king.browser.ui.mine.AboutActivity
import com.ai.king.browser.ui.mine.TestActivity

/**
 * Click on a screen's background. [kind] 3: About's page, where taps are counted in
 * AboutActivity.unusedCounter and every [TAPS_TO_TEST]th tap opens the test screen (TestActivity).
 */
class OverlayClickListener(private val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = owner as AboutActivity
        activity.unusedCounter++
        if (activity.unusedCounter >= TAPS_TO_TEST) {
            activity.unusedCounter = 0
            activity.startActivity(Intent(activity, TestActivity::class.java))
        }
    }

    companion object {
        const val TAPS_TO_TEST = 10
    }
}
