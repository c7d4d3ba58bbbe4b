/*
 * Builds an alert with a three-line text box; on confirm, the trimmed text goes to submit, which
 * runs SubmitAdviceTask in ScreenUtils.appScope and toasts its outcome. Only the application
 * context is captured, so the toast can still appear after the dialog is gone.
 */
package app.browser.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.config.ScreenUtils
import app.feedback.SubmitAdviceTask
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The settings sheet's feedback dialog: the advice typed in is sent to the backend. */
class FeedbackFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val input = EditText(context).apply {
            setHint(R.string.feedback_hint)
            minLines = 3
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.feedback)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.feedback_submit) { _, _ -> submit(input.text.toString().trim()) }
            .create()
    }

    /** Sends [advice] in the app's scope, so the request outlives this dialog; empty text is not sent. */
    private fun submit(advice: String) {
        // No context means the fragment is already detached, so nothing is sent.
        val appContext = context?.applicationContext ?: return
        if (advice.isEmpty()) {
            // The hint text doubles as the prompt when the box is empty or holds only spaces.
            Toast.makeText(appContext, R.string.feedback_hint, Toast.LENGTH_SHORT).show()
            return
        }
        val task = SubmitAdviceTask(advice) { ok ->
            ScreenUtils.appScope.launch {
                // Toasts are shown from the main dispatcher whichever thread the task reports on.
                withContext(Dispatchers.Main) {
                    val text = if (ok) R.string.feedback_sent else R.string.network_error
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
                }
            }
        }
        ScreenUtils.appScope.launch { task() }
    }
}
