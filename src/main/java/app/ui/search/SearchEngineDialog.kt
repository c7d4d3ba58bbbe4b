/*
 * Dialog that lists the search engines in a four-column grid through EngineAdapter. Confirm passes
 * the adapter's selectedEngine to onEngineSelected and then dismisses. Cancel goes to
 * DispatchFunction1(this, 15).
 */
package app.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseDialogFragment
import app.callbacks.DispatchFunction1
import app.config.CacheKey
import app.databinding.DialogEngineBinding
import util.ViewUtils

class SearchEngineDialog : BaseDialogFragment<DialogEngineBinding>() {

    companion object {
        @JvmField
        val index: Int = 0
    }

    /**
     * Set by the caller before confirm; while it is null, a confirmed selection is dropped.
     */
    var onEngineSelected: ((CacheKey) -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogEngineBinding {
        return DialogEngineBinding.inflate(inflater)
    }

    override fun initData() {
    }

    override fun setupViews() {
        val context = getActivity()
        // The grid and its adapter are set only when the dialog is attached to an activity.
        if (context != null) {
            binding.rvEngines.layoutManager = GridLayoutManager(context, 4)
            binding.rvEngines.adapter = EngineAdapter()
        }

        ViewUtils.setSafeClickListener(binding.btnConfirm) {
            val adapter = binding.rvEngines.adapter as EngineAdapter
            // With no engine selected, confirm just dismisses without calling back.
            adapter.selectedEngine?.let {
                onEngineSelected?.invoke(it)
            }
            dismissAllowingStateLoss()
        }
        ViewUtils.setSafeClickListener(binding.btnCancel, DispatchFunction1(this, 15))
    }
}
