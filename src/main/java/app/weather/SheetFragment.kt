package app.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.callbacks.DispatchFunction1
import app.databinding.SheetBinding
import app.download.ui.SettingToggleClickListener
import base.BaseBindingDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import util.ViewUtils

class SheetFragment : BaseBindingDialogFragment<SheetBinding>() {

    var onDismiss: (() -> Unit)? = null

    /** Runs when the sheet's open button is tapped (the weather screen asks for the location again). */
    var onConfirm: (() -> Any?)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return SheetBinding.inflate(inflater)
    }

    override fun loadData() { }

    override fun setupListeners() {
        val binding = currentBinding()
        ViewUtils.setClickListener(binding.tvOpen, DispatchFunction1(this, 21))
        binding.llRoot.setOnClickListener(SettingToggleClickListener(7))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The bottom sheet container is the parent of the fragment's view. The !! throws if the
        // view or its parent is missing or is not a View.
        val view = (view?.parent as? View)!!
        val behavior = BottomSheetBehavior.from(view)
        // State 3 is STATE_EXPANDED, so the sheet opens fully instead of peeking.
        behavior.setState(3)
    }

    companion object {
        /** No bottom-sheet mode chosen; read from Java to load the class. */
        const val MODE_NONE = 0
    }
}
