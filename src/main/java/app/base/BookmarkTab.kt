package app.base

import android.view.View
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import com.ai.king.browser.ui.base.BaseStackFragmentObserver

/**
 * A page of the bookmark/history screen: a binding fragment that sets up its list, then its
 * listeners, once the view exists.
 */
abstract class BookmarkTab<VB : ViewBinding> : BaseBindingFragment<VB>() {

    init {
        // While resumed, the tab hears the bookmark screen's back presses (handleBackPress).
        lifecycle.addObserver(BaseStackFragmentObserver(this))
    }

    /** The view binding, for callers that read it as a call. */
    @JvmName("requireTabBinding")
    fun binding(): VB = requireBinding()

    open fun setupRecyclerView(view: View) {}

    open fun setupListeners() {}

    open fun bindListeners() {}

    override fun setupViews(view: View) {
        setupRecyclerView(view)
        setupListeners()
        bindListeners()
    }
}
