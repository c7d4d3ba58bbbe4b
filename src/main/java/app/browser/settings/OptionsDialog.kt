/*
 * Shows a dialog of clear and restore options and runs the chosen action on confirm. TagAdapter
 * holds the option chips. Each delete click on a chip passes it to updateTagPosition and relabels
 * the confirm button. On confirm, the adapter's state picks between restoreTabs and clearData, and
 * Cancel closes the dialog without touching any data.
 */
package app.browser.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import util.setClickListener
import app.databinding.DialogOptionsBinding
import com.ai.king.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OptionsDialog : BaseDialogFragment<DialogOptionsBinding>() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set in setupAdapter and read by restoreTabs; while it is null, the confirm click skips both
     * actions and only dismisses.
     */
    @JvmField
    var adapter: TagAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogOptionsBinding.inflate(inflater, container, false)

    override fun bindClickListeners() {
        // 取消
        binding.btnCancel.setClickListener {
            dismiss()
        }

        // 确定
        binding.btnConfirm.setClickListener {

            lifecycleScope.launch {
                // Tabs are restored only when isShowActions is false. A null adapter or null
                // result skips the restore.
                // A ticked record chip clears the download and reading records (clearData, on IO)
                // and restarts the app; the sheet closes after, so its scope and activity last.
                adapter?.isShowActions()?.let { showActions ->
                    if (!showActions) {
                        restoreTabs(this@OptionsDialog)
                    } else withContext(Dispatchers.IO) { clearData(this@OptionsDialog) }
                }
                dismiss()

            }

        }
    }


    /**
     * Builds the chip listener: the button reads confirm_clean when isShowActions is true, and
     * confirm_reduection when it is false or the adapter is null.
     */
    private fun OptionsDialog.OnTagClickListener(fragment: OptionsDialog) =
        object : TagAdapter.OnTagInteractionListener {
            override fun onDeleteClick(tag: ClearDataOption) {
                fragment.adapter?.updateTagPosition(tag)

                fragment.binding.btnConfirm.text = if (fragment.adapter?.isShowActions() == true) {
                    getString(R.string.confirm_clean)
                } else {
                    getString(R.string.confirm_reduection)
                }
            }

        }

    override fun setupAdapter() {
        // Items 0 and 1 are the record-clearing options and items 2 to 4 are restore options; only
        // the first two pass false as the third argument.
        val list =
            listOf(
                ClearDataOption(0, getString(R.string.clear_download_record), false),
                ClearDataOption(1, getString(R.string.clear_reading_report), false),
                ClearDataOption(2, getString(R.string.restore_tabs), true),
                ClearDataOption(3, getString(R.string.restore_default_settings), true),
                ClearDataOption(4, getString(R.string.restore_default_shortcut_settings), true),
            )


        adapter = TagAdapter(
            items = list,
            listener = OnTagClickListener(this)
        )

        binding.recyclerView.adapter = adapter
    }


}
