/*
 * A tab fragment that shows a storage and file-category summary in a swipe-to-refresh list.
 * Loading starts in loadIfVisible, which onResume and onHiddenChanged call, and it asks
 * FileCategoryViewModel to load. onViewCreated registers observers for the view model's LiveData
 * and for the DeviceInfo and DeleteFileRequest bus events. loadStorageShares measures device
 * storage for LoadCategoryCounts. The loading and enterLogged flags are cleared whenever the tab
 * is paused or hidden.
 */
package app.file.category

import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ai.king.browser.ui.main.MainActivity
import analytics.Analytics
import analytics.DeleteFileRequest
import analytics.DeviceInfo
import util.ViewUtils
import app.browser.tasks.MediaCacheScanner
import app.config.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus as LiveEventChannel
import app.tab.Tab
import app.bookmark.FunctionObserver
import app.databinding.FragmentFileBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class FileCategoryFragment : Tab<FragmentFileBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): FragmentFileBinding {
        // The two required children are looked up by hand; missingId always holds the id currently
        // being checked, so the exception names whichever view was absent.
        val v = layoutInflater.inflate(2131558708, null, false)
        var missingId = 2131363290
        val recyclerView = ViewUtils.findChildViewById(2131363290, v) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131363296
            val swipeRefresh = ViewUtils.findChildViewById(2131363296, v) as SwipeRefreshLayout?
            if (swipeRefresh != null) {
                return FragmentFileBinding(v as LinearLayout, recyclerView, swipeRefresh)
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Guards the page-enter analytics event so it is logged once per visible stint; cleared in
     * onPause and when the tab is hidden.
     */
    var enterLogged = false
    /**
     * Stops overlapping loads in loadIfVisible; set when a load starts and cleared on pause or
     * hide.
     */
    private var loading = false

    var totalBytes: Long = 0
    var availableBytes: Long = 0
    val spacing = ScreenUtils.dpToPx(8)
    var refreshOnShow = true
    var pendingSelection: Any? = null

    /** The file row's menu popup shown last (held in pendingSelection), which a menu click closes. */
    val popupWindow: android.widget.PopupWindow? get() = pendingSelection as? android.widget.PopupWindow

    // Shares of the storage: other used space, then the three measured groups
    suspend fun loadStorageShares(): ArrayList<Float> {
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val fs = StatFs(externalStorageDirectory.path)
        totalBytes = fs.totalBytes
        availableBytes = fs.availableBytes
        val sizes = MediaCacheScanner.getCategorySizes()

        // Each share is bytes over total capacity, raised to at least 0.01 so tiny groups stay
        // visible. Example: total 100 GB, with sizes of 0.5, 10 and 5 GB and 40 GB free, gives
        // 0.01, 0.1, 0.05 and 0.4.
        var firstShare = (sizes[0] as Number).toFloat() / totalBytes
        if (firstShare < 0.01f) {
            firstShare = 0.01f
        }
        var secondShare = (sizes[1] as Number).toFloat() / totalBytes
        if (secondShare < 0.01f) {
            secondShare = 0.01f
        }
        val total = totalBytes.toFloat()
        var thirdShare = (sizes[2] as Number).toFloat() / total
        if (thirdShare < 0.01f) {
            thirdShare = 0.01f
        }
        var freeShare = availableBytes / total
        if (freeShare < 0.01f) {
            freeShare = 0.01f
        }
        // Continuing the example, 1 − 0.4 − 0.01 − 0.1 − 0.05 = 0.44. The free share is not
        // returned, and the order is other, second, first, third; CategoryListCollector passes
        // that order on unchanged.
        val otherShare = 1.0f - freeShare - firstShare - secondShare - thirdShare
        return arrayListOf(otherShare, secondShare, firstShare, thirdShare)
    }

    override fun getTitle(): String {
        return getString(2131820580)
    }

    override fun getScreenshot(): Bitmap {
        return viewToBitmap(requireBinding().root)
    }

    override fun onViewCreated(view: View) {
        if (!enterLogged) {
            enterLogged = true
            Analytics.logEvent("Kib_File_pg_enter")
        }

        var binding = requireBinding()

        binding.swipeRefresh.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener { stopLoading() }
        )
        binding.swipeRefresh.setColorSchemeResources(2131099755)


        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        var adapter = SummaryAdapter(this)
        binding.recyclerView.adapter = adapter

        // observeForever has no lifecycle owner, so categoryObserver stays subscribed past view
        // destruction until onDestroy removes it. Because the same instance is reused, a later
        // onViewCreated does not add a second subscription.
        viewModel.categoryLiveData.observeForever(categoryObserver)
        // This observer uses the fragment itself as owner, so it lives until the fragment is
        // destroyed rather than until its view is.
        viewModel.statusLiveData.observe(
            this,
            FunctionObserver(4, CategoryClickListener(this, 7))
        )

        val activity = this.activity
        if (activity != null) {
            // These use the fragment view as owner, so they are removed when the view is destroyed.
            LiveEventChannel.get<Any?>(DeviceInfo::class.java.name)
                .observe(viewLifecycleOwner, FileCategoryObserver(this, 0))

            LiveEventChannel.get<Any?>(DeleteFileRequest::class.java.name)
                .observe(viewLifecycleOwner, FileCategoryObserver(this, 1))
        }

    }

    val viewModel: FileCategoryViewModel by viewModels()

    private val categoryObserver = FileCategoryObserver(this, 2)

    override fun loadIfVisible() {
        // The checks run in order: hidden tab, a load already running, then the host blocking
        // loads. Any of them skips the load with no side effects.
        if (isHidden) {
            return
        }

        if (loading) {
            return
        }

        val activity = this.activity
        // The host is assumed to be MainActivity; this cast throws for any other host.
        if (activity != null && (activity as MainActivity).loadingBlocked) {
            return
        }

        this.loading = true
        this.refreshOnShow = true

        requireBinding().swipeRefresh.isRefreshing = true
        viewModel.loadCategories(true)
        val activity1 = this.activity
        if (activity1 != null) {
            (activity1 as MainActivity).showLoading(true)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.categoryLiveData.removeObserver(categoryObserver)

    }

    override fun onPause() {
        super.onPause()
        loading = false
        enterLogged = false
    }

    override fun onResume() {
        super.onResume()

        // Logs the enter event only if the tab is shown and has not logged since the last pause or
        // hide; loadIfVisible then applies its own checks.
        if (!isHidden && !enterLogged) {
            enterLogged = true
            Analytics.logEvent("Kib_File_pg_enter")
        }

        loadIfVisible()
    }

    override fun stopLoading() {
        viewModel.loadCategories(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            loading = false
            enterLogged = false
        } else {
            if (!enterLogged) {
                enterLogged = true
                Analytics.logEvent("Kib_File_pg_enter")
            }
            loadIfVisible()
        }
    }

    companion object {
        /**
         * Java entry to [loadStorageShares] for the decompiled FileLoadContinuation: runs it with
         * [continuation] as its completion.
         */
        @JvmStatic
        fun loadStorageStats(fragment: FileCategoryFragment, continuation: Continuation<Any?>): Any? =
            suspend { fragment.loadStorageShares() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
