package app.browser.settings

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.coroutine.CoroutineLauncher
import app.databinding.ActivityFeedbackBinding
import base.LoadingDialog
import com.ai.king.browser.ui.mine.FeedbackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The feedback screen's buttons, by [kind]: 0 back; 1 to 3 an image slot (an empty one opens the
 * image picker); 4 to 6 the delete button of slot 1 to 3; 8 submit (the text, the e-mail and the
 * picked images go to FeedbackSubmitter; SubmitFeedbackLambda shows the outcome).
 */
class FeedbackClickAction(private val activity: FeedbackActivity, val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> activity.finish()

            1, 2, 3 -> {
                if (activity.imageUris[kind - 1] == null) {
                    activity.imagePicker.launch("image/*")
                }
            }

            4, 5, 6 -> {
                val slot = kind - 4
                activity.imageUris[slot] = null
                activity.deleteIconViews.getOrNull(slot)?.setImageDrawable(null)
                activity.deleteButtons.getOrNull(slot)?.visibility = View.GONE
                activity.updateImageCount()
            }

            else -> submit()
        }
    }

    private fun submit() {
        val binding = FeedbackActivity.requireBinding(activity)
        val content = binding.etContent.text?.toString().orEmpty()
        val email = binding.etEmail.text?.toString().orEmpty()
        if (content.isEmpty() || email.isEmpty()) return
        // Submit stays off until the outcome is known; a failure turns it on again.
        binding.tvSubmit.isEnabled = false
        activity.loadingDialog = LoadingDialog().also { it.show(activity.supportFragmentManager) }
        val uris = activity.imageUris.filterNotNull()
        val submitter = FeedbackSubmitter(
            uris,
            activity.lazyFeedbackRepo.value as ControlsHost,
            content,
            email,
        ) { ok ->
            CoroutineLauncher.launch(activity.lifecycleScope, null, SubmitFeedbackLambda(activity, ok, null), 3)
        }
        activity.lifecycleScope.launch(Dispatchers.IO) { submitter() }
    }
}
