package callbacks

import com.ai.king.browser.ui.mine.FeedbackActivity

/**
 * A value made on first use for a screen ([owner]); [kind] 8: the feedback screen's upload
 * paths, held by its settings view model (the temporary folder and the zip file that
 * FeedbackSubmitter reads).
 */
class DispatchFunction0(private val owner: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val activity = owner as FeedbackActivity
        return activity.viewModel
    }
}
