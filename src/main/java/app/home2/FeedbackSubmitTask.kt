/*
 * Submits feedback text on the app-wide scope, so the upload outlives the caller's scope; its
 * completion callback does nothing.
 */
package app.home2

import app.config.ScreenUtils
import app.feedback.SubmitAdviceTask
import kotlinx.coroutines.launch

class FeedbackSubmitTask(
    private val owner: MainActivityBase,
    private val advice:String
) {
    suspend operator fun invoke() {
        // 确保ViewModel已创建
        owner.viewModel.value
        val task = SubmitAdviceTask(advice) { }
        ScreenUtils.appScope.launch { task() }
    }
}
