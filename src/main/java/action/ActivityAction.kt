package action

import android.view.View
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

/**
 * A screen's back control. [kind] 13: the junk cleaner's title back arrow, which leaves the way
 * the back key does (GarbageActivity.onBackPressed asks first while a scan or clean is running).
 */
class ActivityAction(private val activity: GarbageActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.onBackPressed()
    }
}
