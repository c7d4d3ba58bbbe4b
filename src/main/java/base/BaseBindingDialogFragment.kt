/*
 * Gives bottom sheets a shared setup. The subclass supplies the view binding from onCreateView,
 * which is then stored and exposed through several accessors. onViewCreated runs the view, click
 * and data hooks in a fixed order. show() returns without showing once the manager has saved its
 * state, or while this dialog is already added.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.ai.king.browser.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom-sheet dialog whose view is the subclass's view binding; runs the view hooks, then the
 * click hooks, then the data hooks once the view exists.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; until then, every accessor throws.
     */
    private var _binding: VB? = null

    /**
     * JvmName makes Java see this getter as binding(), alongside getBinding().
     */
    @get:JvmName("binding")
    val binding: VB
        get() = requireBinding()

    fun requireBinding(): VB = _binding ?: throw IllegalStateException("Binding is not created yet")

    /** For Java callers, which call getBinding(). */
    fun getBinding(): VB = requireBinding()

    fun currentBinding(): VB = requireBinding()

    /**
     * This hook is tried first; inflateBinding is asked only when it returns null.
     */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null

    open fun onPreBind() {}

    open fun initView() {}

    open fun initViews() {}

    open fun setupViews() {}

    open fun setUpViews() {}

    open fun setupContent() {}

    open fun bindData() {}

    open fun setupAdapter() {}

    open fun bindClickListeners() {}

    open fun bindClicks() {}

    open fun setupListeners() {}

    open fun setUpListeners() {}

    open fun checkDefaultState() {}

    open fun initData() {}

    open fun loadData() {}

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If both hooks return null, the fragment fails here instead of showing an empty sheet.
        val created = createBinding(inflater, container) ?: inflateBinding(inflater, container)
            ?: throw IllegalStateException("${javaClass.name} creates no view binding")
        @Suppress("UNCHECKED_CAST")
        _binding = created as VB
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each hook does nothing by default, so a subclass overrides only the ones it needs; views
        // are set up before listeners are bound, and data loads last.
        onPreBind()
        initView()
        initViews()
        setupViews()
        setUpViews()
        setupContent()
        bindData()
        setupAdapter()
        bindClickListeners()
        bindClicks()
        setupListeners()
        setUpListeners()
        checkDefaultState()
        initData()
        loadData()
    }

    /** Shows the dialog unless the manager has already saved its state or holds this dialog. */
    fun show(manager: FragmentManager) {
        // A manager that has saved its state would reject the commit, and an added fragment is
        // already showing, so both cases return quietly.
        if (manager.isStateSaved || isAdded) return
        // The class's simple name is used as the fragment tag.
        show(manager, javaClass.simpleName)
    }

    fun showDialog(manager: FragmentManager) = show(manager)
}
