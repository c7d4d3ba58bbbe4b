/*
 * Shows browsing history as a day-grouped list, with a search bar, cancel, delete and search
 * buttons, and per-entry popup menus. bindListeners wires the views to SearchHandler instances
 * that differ only by a numeric code, observes the view model's LiveData, and starts the history
 * load on IO. Loaded results arrive through updateImageCount, which groups them by day and submits
 * them to historyAdapter. dateCounts is shared with SearchMenuClick, which lowers the count when
 * an entry is deleted and removes a day's header once that day is empty. onDestroyView dismisses
 * the dialog and popup this fragment holds.
 */
package app.browser.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.u2_2
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BookmarkTab
import app.browser.tasks.ConfirmDialog
import app.bookmark.FunctionObserver
import app.bookmark.SwitchAnimationListener as BackClickAction
import app.bookmark.SearchHistory as ChangeCallback
import app.bookmark.TimestampedList
import app.config.ShortcutHelper
import app.databinding.SearchBinding
import app.download.AppSettings
import app.news.MoreOptionsPopup
import com.ai.king.browser.R
import dj.o_2
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchFragment : BookmarkTab<SearchBinding>() {
    /**
     * Set by the add-bookmark menu action in SearchMenuClick before the bookmark lookup starts.
     */
    internal var selectedTitle: String? = null
    internal var selectedUrl: String? = null

    /** The history entry chosen for "add bookmark", read when the bookmark lookup comes back empty. */
    internal val bookmarkName: String? get() = selectedTitle
    internal val bookmarkUrl: String? get() = selectedUrl

    /** Shows the loaded history, grouped under its day headers. */
    internal fun updateImageCount(results: List<Any?>) {
        @Suppress("UNCHECKED_CAST")
        submitGroupedHistory(this, results as List<AppSettings>)
    }

    /**
     * SearchMenuClick removes deleted entries from this list, matching them by lastUpdateTime.
     */
    internal val historyList = ArrayList<AppSettings>()
    /**
     * Maps the start of a day in milliseconds to the number of entries shown under that day's
     * header. It is filled by submitGroupedHistory and lowered by deletions. The LinkedHashMap
     * keeps insertion order.
     */
    internal val dateCounts = LinkedHashMap<Long, Int>()
    internal var pendingDialog: ConfirmDialog? = null
    /** The clear-history confirm dialog, under the name the bookmark screen sets. */
    internal var confirmDialog: ConfirmDialog? by this::pendingDialog
    internal var suggestPopup: MoreOptionsPopup? = null
    /**
     * Built on first use by ActionSupplier with code 1, then cast. Setting the adapter in
     * setupRecyclerView or a first submit triggers creation.
     */
    internal val historyAdapter by lazy {
        ActionSupplier(this, 1).invoke() as HistoryAdapter
    }
    val viewModel: BrowserViewModel by viewModels()
    /**
     * Null if the fragment has no activity at first access, and it stays null because lazy caches
     * that result.
     */
    internal val shortcutHelper by lazy { activity?.let { ShortcutHelper(it) } }

    override fun inflateBinding(inflater: LayoutInflater): SearchBinding {
        // The inflater parameter is not used; the fragment's own layoutInflater inflates with no
        // parent.
        val view = layoutInflater.inflate(R.layout.search, null, false)
        // Views fetched without keeping the result are only checked for presence, so a layout
        // missing any of them fails here.
        findRequired<Barrier>(view, R.id.barrier)
        val btn_search = findRequired<Button>(view, R.id.btn_search)
        val cl_history_empty = findRequired<ConstraintLayout>(view, R.id.cl_history_empty)
        val cl_search = findRequired<ConstraintLayout>(view, R.id.cl_search)
        val cl_search_bar = findRequired<ConstraintLayout>(view, R.id.cl_search_bar)
        val et_search = findRequired<AppCompatEditText>(view, R.id.et_search)
        val iv_delete = findRequired<AppCompatImageView>(view, R.id.iv_delete)
        findRequired<AppCompatImageView>(view, R.id.iv_history_empty)
        findRequired<AppCompatImageView>(view, R.id.iv_search)
        val recyclerview = findRequired<RecyclerView>(view, R.id.recyclerview)
        val tv_cancel = findRequired<TextView>(view, R.id.tv_cancel)
        findRequired<TextView>(view, R.id.tv_history_empty)
        findRequired<TextView>(view, R.id.tv_title)
        return SearchBinding(
            view as ConstraintLayout,
            btn_search,
            cl_history_empty,
            cl_search,
            cl_search_bar,
            et_search,
            iv_delete,
            recyclerview,
            tv_cancel,
        )
    }

    /**
     * Throws NullPointerException naming the resource, so a layout without the id fails while the
     * binding is built rather than later.
     */
    private fun <T : View?> findRequired(view: View, id: Int): T {
        @Suppress("UNCHECKED_CAST")
        val findViewById = o_2.B(id, view) as T?
        if (findViewById != null) {
            return findViewById
        }
        val localName = "Missing required view with ID: " + view.resources.getResourceName(id)
        throw NullPointerException(localName)
    }

    /**
     * Each SearchHandler gets this fragment and a distinct code. The handlers with codes 3 and 4
     * receive data and state updates, tied to viewLifecycleOwner so that observation ends when the
     * view is destroyed.
     */
    override fun bindListeners() {
        binding.etSearch.setOnFocusChangeListener(
            FocusListener(this, 0),
        )
        binding.etSearch.addTextChangedListener(
            u2_2(this, 3),
        )
        o_2.q0(
            binding.tvCancel,
            SearchHandler(this, 0),
        )
        o_2.q0(
            binding.ivDelete,
            SearchHandler(this, 1),
        )
        o_2.q0(
            binding.btnSearch,
            SearchHandler(this, 2),
        )
        val dataLive = viewModel.dataLive
        val dataHandler = SearchHandler(this, 3)
        dataLive.observe(
            viewLifecycleOwner,
            FunctionObserver(1, dataHandler),
        )
        val stateLive = viewModel.stateLive
        val stateHandler = SearchHandler(this, 4)
        stateLive.observe(
            viewLifecycleOwner,
            FunctionObserver(1, stateHandler),
        )
        val model = viewModel
        // Runs on IO in the view model's scope, so the load is not cancelled when only the view is
        // torn down.
        model.viewModelScope.launch(Dispatchers.IO) {
            LoadWebHistoryJob(false, model).run()
        }
    }

    override fun setupRecyclerView(view: View) {
        val touchListener = BackClickAction(this)
        val recyclerView = binding.recyclerview
        recyclerView.addOnItemTouchListener(touchListener)
        recyclerView.addOnScrollListener(
            ChangeCallback(this),
        )
        // Assigning the adapter here is what first creates historyAdapter, unless a submit already
        // did.
        recyclerView.adapter = historyAdapter
    }

    internal fun hideKeyboard(context: Context, view: androidx.recyclerview.widget.RecyclerView) {
        // The keyboard is hidden using the window token of the given view, with no flags.
        val systemService = context.getSystemService("input_method") as InputMethodManager
        systemService.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val dialog = this.pendingDialog
        // dismissAllowingStateLoss lets the dialog close even if the fragment state has already
        // been saved.
        if (dialog != null && dialog.isVisible) {
            this.pendingDialog?.dismissAllowingStateLoss()
        }
        val popup = this.suggestPopup
        // The popup is dismissed only when it exists and is showing.
        if (popup == null || !popup.isShowing) {
            return
        }
        popup.dismiss()
    }

    companion object {
        // Groups the entries by day; each group is preceded by a header entry (version 0) holding the day's start
        internal fun submitGroupedHistory(fragment: SearchFragment, list: List<AppSettings>) {
            val groups = ArrayList<TimestampedList>()
            if (list.isNotEmpty()) {
                for (item in list) {
                    val timeout = item.timeout
                    // Entries with timeout 0 have no time and are left out of every group and
                    // count.
                    if (timeout == 0L) {
                        continue
                    }
                    val instance = Calendar.getInstance()
                    instance.timeInMillis = timeout
                    // Truncates to local midnight. For example, 09:05 and 14:30 on the same day
                    // both map to that day's 00:00 value and share one group.
                    instance.set(Calendar.HOUR_OF_DAY, 0)
                    instance.set(Calendar.SECOND, 0)
                    instance.set(Calendar.MINUTE, 0)
                    instance.set(Calendar.MILLISECOND, 0)
                    val timeInMillis = instance.timeInMillis
                    // A linear search, so groups keep the order in which each day first appears in
                    // the list, and entries within a group keep list order.
                    val group = groups.firstOrNull { timeInMillis == it.timestamp }
                    if (group != null) {
                        group.list.add(item)
                        continue
                    }
                    val groupItems = ArrayList<Any>()
                    groupItems.add(item)
                    groups.add(TimestampedList(groupItems, timeInMillis))
                }
            }
            val result = ArrayList<AppSettings>()
            for (group in groups) {
                // A header is a fresh AppSettings with version 0; the adapter and SearchMenuClick
                // tell headers apart from entries by version.
                val header = AppSettings()
                header.version = 0
                header.startTime = group.timestamp
                val dayStart = header.startTime
                val counts = fragment.dateCounts
                @Suppress("UNCHECKED_CAST") val items = group.list as List<AppSettings>
                // This overwrites any count from an earlier submit for the same day. Days absent
                // from this submit keep their old count.
                counts[dayStart] = items.size
                // Example: entries a1 and a2 on day A, then b1 on day B, give [headerA, a1, a2,
                // headerB, b1] and counts {A:2, B:1}.
                result.addAll(listOf(header) + items)
            }
            fragment.historyAdapter.submitList(result)
        }
    }
}
