package app.base

import androidx.viewbinding.ViewBinding
import base.BaseBindingDialogFragment

/**
 * Option-list dialog base: a [BaseBindingDialogFragment] whose subclasses inflate with inflateBinding.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>()
