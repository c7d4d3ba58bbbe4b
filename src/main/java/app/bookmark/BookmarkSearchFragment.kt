/*
 * Shows the bookmark folder tree as a browsable list with a search bar, moving into a folder on
 * tap and back up on back press. A stack of folder ids tracks the path, and it is seeded with the
 * root id "0" when listeners are set up. Every change of currentParentId asks the view model to
 * load that folder, and the view model's result is observed for the view's lifetime. An event-bus
 * observer reloads the current folder whenever a ConfigSnapshot event is posted. Selection mode
 * hides the search bar and puts both the adapter and the host activity into edit mode.
 */
package app.bookmark

import analytics.ConfigSnapshot
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.u2_2
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.OnItemClickListener
import app.adapter.OnItemViewClickListener
import app.base.BookmarkTab
import app.browser.tasks.ConfirmDialog
import app.bookmark2.BookmarkViewModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ResultContract
import app.bookmark.ActivityResultHandler as LauncherResultCallback
import app.databinding.SearchBarBinding
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.host.BookmarkHost
import app.news.MoreOptionsPopup
import androidx.lifecycle.Observer
import util.onClick
import com.ai.king.browser.R
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
import java.util.Stack

class BookmarkSearchFragment : BookmarkTab<SearchBarBinding>() {

    /**
     * Optional; when null, folder navigation and selection mode leave the activity's root action
     * view and edit mode untouched.
     */
    var host: BookmarkHost? = null

    val viewModel: BookmarkViewModel by viewModels()

    /**
     * Created on first use with an empty list; setupRecyclerView attaches it to the list view.
     */
    val adapter by lazy { BookmarkAdapter(ArrayList()) }

    /**
     * Reads currentParentId when an event arrives, not when the observer is created, so it reloads
     * whichever folder is shown at that moment.
     */
    private val bookmarkObserver = Observer<Any> { viewModel.loadFolder(currentParentId) }

    /**
     * Id of the folder being shown; handleBackPress treats "0" as the root and shows the
     * activity's root action view again there.
     */
    var currentParentId: String = "0"

    // Folder ids from the root down to the folder being shown.
    private val folderStack = Stack<String>()

    var pendingQuery: String? = null

    var loadingDialog: MoreOptionsPopup? = null

    var confirmDialog: ConfirmDialog? = null

    /** Pins bookmarks to the launcher; null while the fragment has no activity at first use. */
    val lazyStore = lazy { activity?.let { app.config.ShortcutHelper(it) } }

    /**
     * Registered in setupListeners; each launcher hands its result to ActivityResultHandler with
     * its own index: export 0, import 1, folder 2.
     */
    var exportLauncher: ActivityResultLauncher<android.content.Intent>? = null
    var importLauncher: ActivityResultLauncher<android.content.Intent>? = null
    var folderLauncher: ActivityResultLauncher<android.content.Intent>? = null

    override fun inflateBinding(inflater: LayoutInflater): SearchBarBinding {
        // Inflated with no parent and not attached, so the inflated view itself is the root that
        // is cast to ConstraintLayout below.
        val view = layoutInflater.inflate(2131558707, null, false)
        // Binds the layout's views; the first missing one is reported by its resource name.
        var id = 2131362220
        // Before each lookup, id is set to the view about to be tested, so the first null lookup
        // falls through to the throw with that id; some views are checked only for presence and
        // are not passed to the binding.
        if (ViewBindings.findChildViewById<Barrier>(view, 2131362220) != null) {
            id = 2131362294
            val btnSearch = ViewBindings.findChildViewById<Button>(view, 2131362294)
            if (btnSearch != null) {
                id = 2131362331
                val clBookmarkEmpty = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362331)
                if (clBookmarkEmpty != null) {
                    id = 2131362372
                    val clSearch = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362372)
                    if (clSearch != null) {
                        id = 2131362373
                        val clSearchEmpty = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362373)
                        if (clSearchEmpty != null) {
                            id = 2131362474
                            val etSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, 2131362474)
                            if (etSearch != null) {
                                id = 2131362693
                                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362693) != null) {
                                    id = 2131362707
                                    val ivDelete = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362707)
                                    if (ivDelete != null) {
                                        id = 2131362782
                                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362782) != null) {
                                            id = 2131363247
                                            val recyclerview = ViewBindings.findChildViewById<RecyclerView>(view, 2131363247)
                                            if (recyclerview != null) {
                                                id = 2131363480
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131363480) != null) {
                                                    id = 2131363482
                                                    val tvCancel = ViewBindings.findChildViewById<TextView>(view, 2131363482)
                                                    if (tvCancel != null) {
                                                        id = 2131363601
                                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363601) != null) {
                                                            return SearchBarBinding(
                                                                view as ConstraintLayout, btnSearch, clBookmarkEmpty,
                                                                clSearch, clSearchEmpty, etSearch, ivDelete, recyclerview, tvCancel
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if the list view is missing, id
        // still holds its id and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupRecyclerView(view: View) {
        binding.recyclerview.apply {
            addOnItemTouchListener(SwitchAnimationListener(this@BookmarkSearchFragment))
            addOnScrollListener(SearchHistory(this@BookmarkSearchFragment))
            adapter = this@BookmarkSearchFragment.adapter
        }
        // A row tap opens a folder, or a bookmark's menu (open, edit, select, quick link, shortcut,
        // delete); the row's more button opens the menu of either.
        val menu = ItemClickListener(this, 0)
        adapter.itemClickListener = OnItemClickListener { rows, row, position ->
            val bookmark = (rows.getItem(position) as BookmarkItem).bookmark
            // Every item is cast to BookmarkItem, so any other item type would throw here; a row
            // tap on a folder never reaches the menu handler.
            if (bookmark.type == BookmarkType.FOLDER) openFolder(bookmark.uuid) else menu.onItemClick(rows, row, position)
        }
        // The more button is keyed by its view id and goes to the same menu handler, so folders
        // get a menu only through this button.
        adapter.mOnItemViewClickListener = SparseArray<OnItemViewClickListener>().apply { put(R.id.iv_more, OnItemViewClickListener(menu::onItemClick)) }
    }

    override fun setupListeners() {
        binding.etSearch.apply {
            onFocusChangeListener = SearchFocusListener(this@BookmarkSearchFragment, this)
            addTextChangedListener(u2_2(this@BookmarkSearchFragment, 1))
        }

        binding.tvCancel.onClick(SearchClickHandler(this, 0))
        binding.ivDelete.onClick(SearchClickHandler(this, 1))
        binding.btnSearch.onClick(SearchClickHandler(this, 2))

        exportLauncher = registerForActivityResult(ResultContract(), LauncherResultCallback(this, 0))
        importLauncher = registerForActivityResult(ResultContract(), LauncherResultCallback(this, 1))
        folderLauncher = registerForActivityResult(ResultContract(), LauncherResultCallback(this, 2))

        // observeForever is not tied to the view lifecycle, so onDestroyView must remove this
        // observer or it would keep reloading after the view is gone.
        EventBus.get<Any>(ConfigSnapshot::class.java.name).observeForever(bookmarkObserver)

        // Bound to viewLifecycleOwner, so results stop arriving when the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner, FunctionObserver(0, SearchClickHandler(this, 3)))

        // The stack belongs to the fragment rather than the view, so it survives view recreation
        // and is seeded with the root only when empty; the current folder is then reloaded.
        if (folderStack.isEmpty()) folderStack.push(currentParentId)
        viewModel.loadFolder(currentParentId)
    }

    /** Shows the folder [uuid]'s contents; back goes up to the folder it was opened from. */
    fun openFolder(uuid: String) {
        // Each call adds one level with no duplicate check; for example, stack [0] becomes [0, A].
        // The root action view is then hidden because the shown folder is no longer the root.
        folderStack.push(uuid)
        currentParentId = uuid
        viewModel.loadFolder(currentParentId)
        host?.let { BookmarkActivity.getBinding(it.activity).rootActionView.visibility = View.INVISIBLE }
    }

    override fun handleBackPress(): Boolean {
        // When the fragment is not resumed, the back press is left to the activity.
        if (!isResumed) return false

        // Selection mode takes priority: back clears every item's selected flag and leaves the
        // mode without changing folders.
        if (adapter.isSelectionMode) {
            adapter.items.forEach { item -> (item as BookmarkItem).isSelected = false }
            setSearchMode(false)
            return true
        }

        // The root entry is never popped. Example: [0, A, B] pops to [0, A], loads A and keeps the
        // root action view hidden; the next back gives [0], loads "0" and shows it; a third back
        // returns false.
        if (folderStack.size > 1) {
            folderStack.pop()
            currentParentId = folderStack.peek()
            viewModel.loadFolder(currentParentId)

            host?.let { h ->
                val activityBinding = BookmarkActivity.getBinding(h.activity)
                activityBinding.rootActionView.visibility = if (currentParentId == "0") View.VISIBLE else View.INVISIBLE
            }
            return true
        }
        return false
    }

    fun setSearchMode(enabled: Boolean) {
        // Entering selection mode hides the search bar and leaving it shows it again;
        // notifyDataSetChanged rebinds all rows under the new mode.
        binding.clSearch.visibility = if (enabled) View.GONE else View.VISIBLE
        adapter.isSelectionMode = enabled
        adapter.notifyDataSetChanged()

        host?.let { it ->
            BookmarkActivity.toggleEditMode(it.activity, enabled)
        }
    }

    fun hideKeyboard(context: Context, view: RecyclerView) {
        // "input_method" is the InputMethodManager service name; the list's window token picks the
        // window whose keyboard is hidden.
        val imm = context.getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) {
        val okText = getString(2131821565)
        val cancelText = getString(2131821530)

        // Replaces any earlier reference, so onDestroyView can dismiss only the latest dialog.
        confirmDialog = ConfirmDialog().apply {
            setContent(title, message)
            setButtons(okText, cancelText)
            this.onConfirm = onConfirm
        }
        confirmDialog?.show(parentFragmentManager, "")
    }

    fun updateEmptyState() {
        binding.clBookmarkEmpty.visibility = View.VISIBLE
        binding.clSearchEmpty.visibility = View.GONE
        // At the root (stack size 1 or less) the search bar is hidden too, while inside a
        // subfolder it stays visible; the list is hidden in both cases.
        if (folderStack.size <= 1) {
            binding.clSearch.visibility = View.GONE
            binding.recyclerview.visibility = View.GONE
        } else {
            binding.clSearch.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Open dialogs are closed with the view; dismissAllowingStateLoss avoids the exception a
        // normal dismiss throws after state has been saved.
        if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
        if (confirmDialog != null && confirmDialog?.isVisible == true) {
            confirmDialog?.dismissAllowingStateLoss()
        }
        EventBus.get<Any>(ConfigSnapshot::class.java.name).removeObserver(bookmarkObserver)
    }

    companion object {
        const val DEFAULT_PARENT_LEVEL = 0
    }
}
