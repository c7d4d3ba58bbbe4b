/*
 * Drives a file row's confirm action in two stages: a non-zero type asks for storage permission
 * and passes a type 0 handler as the completion callback, which then hides the row's action view
 * and ends the fragment's loading state.
 */
package app.file.category

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.background2.StartupTask
import app.util.AppSupportUtils

/**
 * Handles the confirm button of a file row: type 1 requests storage permission,
 * type 0 runs once the request finished.
 */
class ConfirmClickHandler(
    private val type: Int,
    private val owner: FileCategoryFragment,
    private val binding: FileViewHolder
) : Function1<Any?, Unit> {

    override fun invoke(input: Any?) {
        when (type) {
            0 -> {
                val llConfirm = binding.binding.actionView as LinearLayout
                llConfirm.visibility = View.GONE
                owner.stopLoading()
            }

          else ->{
              // Any type other than 0 reaches this branch.
              val activity = owner.requireActivity() as AppCompatActivity

              AppSupportUtils.requestStoragePermission(
                  activity,
                  { StartupTask.TASK_23.invoke() },
                  ConfirmClickHandler(0, owner, binding)
              )
          }
        }
    }
}
