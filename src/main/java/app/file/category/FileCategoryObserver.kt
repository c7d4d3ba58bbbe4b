/*
 * Reacts to LiveData changes for the category fragment by type: 0 reloads the view model, 1 also
 * zeroes its new-file count and flags the fragment to refresh when shown, and any other type
 * passes the emitted list to CategoryLoadLambda in the fragment's lifecycle scope.
 */
package app.file.category

import androidx.lifecycle.Observer
import base.BaseActivity
import app.filetype.FileType
import util.ToastUtil
import kotlinx.coroutines.launch

class FileCategoryObserver(
    private val owner: FileCategoryFragment,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(event: Any?) {
        when (type) {

            0 -> {
                owner.viewModel.reload( format = true)
            }

            1 -> {
                owner.refreshOnShow = true
                owner.viewModel.totalCount = 0
                owner.viewModel.reload(format = true)
            }

            else -> {
                // Lists arriving while the host is paused are dropped, not queued.
                val list = event as ArrayList<FileType>
                val activity = owner.activity
                val baseActivity = activity as? BaseActivity<*>

                // Only update while the hosting activity is active.
                if (baseActivity != null && !baseActivity.isPaused) {
                    val lifecycleOwner = ToastUtil.lifecycleScope(owner)
                    lifecycleOwner.launch(block = CategoryLoadLambda(owner, list as ArrayList<Any>))
                }
            }
        }
    }
}
