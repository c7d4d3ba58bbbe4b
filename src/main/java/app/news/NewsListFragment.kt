/*
 * Shows one category's news list and moves it between loading, empty, no-network and filled
 * states. setupObservers routes each non-null page from the view model through NewsListObserver,
 * gives the view model and adapter the category id, then calls checkNetwork. checkNetwork either
 * requests page 1 or shows the no-network layout. reloadFirstPage and fetchPage keep the page
 * counter and start the view model's loadList on an IO coroutine, and the results come back
 * through the same observer. onResume redraws rows that changed while the list was hidden, retries
 * once the device is back online, and reloads after a session event.
 */
package app.news

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.SessionState
import ads.AdManager
import base.BaseBindingFragment
import app.work.constraints2.AppContext
import app.databinding.ConstraintPairBinding
import app.databinding.FragmentNewsListBinding
import app.databinding.NewsNoNetworkBinding
import app.databinding.NoNetworkContentBinding
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.adapter.DelegateAdapter
import app.download.NewsCategory
import app.download.ConstantCountSource
import app.news.list.NewsListAdapter
import app.news2.NewsViewModel
import app.news2.loadList
import app.news2.resetAllLists
import util.AppScope
import androidx.viewbinding.ViewBindings.findChildViewById
import app.ui.safeClick
import com.ai.king.browser.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.LoadState

class NewsListFragment : BaseBindingFragment<FragmentNewsListBinding>() {

    companion object {
        const val START_INDEX = 0
    }

    /**
     * The host sets this right after construction; while it is null, the view model and the
     * adapter get id 0.
     */
    var category: NewsCategory? = null

    val viewModel: NewsViewModel by viewModels()

    /**
     * Created on first access and kept for the life of this fragment object.
     */
    val adapter by lazy {
        NewsListAdapter(this)
    }

    /**
     * isReloading marks a first-page request and isLoadingMore a next-page request; each is set to
     * true here when its request starts.
     */
    var isReloading = false
    /**
     * This is the 1-based number of the last page requested.
     */
    var page = 1
    var isLoadingMore = false
    var isOnline = false
    /**
     * Both stub bindings are filled on first use in showState, and every other access first checks
     * isInitialized.
     */
    lateinit var newsListNoNetworkBinding: NewsNoNetworkBinding
    lateinit var newsListEmptyBinding: ConstraintPairBinding

    /**
     * A session event sets this, and the next onResume uses it and resets it.
     */
    var needsReload = false

    /** The last visible position the list scrolled to; ad slots are placed ahead of it. */
    var pageNo = 0

    /** Scrolls the list back to its first item. */
    fun scrollToTop() {
        binding.rvNews.scrollToPosition(START_INDEX)
    }
    var pendingTab = 0
    /**
     * This is the index at which insertAdItem last placed the ad item, which is 1.
     */
    var adPosition = 0

    // Binds the layout by hand; every child view is required.
    override fun inflateBinding(inflater: LayoutInflater): FragmentNewsListBinding {
        val view = inflater.inflate(2131558710, null, false)
        // missingId follows each lookup in turn, so the exception names the first view that was
        // not found.
        var missingId = 2131362542
        val fabScrollUp = findChildViewById(view, 2131362542) as FloatingActionButton?
        if (fabScrollUp != null) {
            missingId = 2131363246
            val rvNews = findChildViewById(view, 2131363246) as RecyclerView?
            if (rvNews != null) {
                missingId = 2131363385
                val svLoading = findChildViewById(view, 2131363385) as ScrollView?
                if (svLoading != null) {
                    missingId = 2131363391
                    val swipeRefresh = findChildViewById(view, 2131363391) as SwipeRefreshLayout?
                    if (swipeRefresh != null) {
                        missingId = 2131363719
                        val newsListEmptyStub = findChildViewById(view, 2131363719) as ViewStub?
                        if (newsListEmptyStub != null) {
                            missingId = 2131363722
                            val newsListNoNetworkStub = findChildViewById(view, 2131363722) as ViewStub?
                            if (newsListNoNetworkStub != null) {
                                return FragmentNewsListBinding(
                                    view as ConstraintLayout,
                                    fabScrollUp,
                                    rvNews,
                                    svLoading,
                                    swipeRefresh,
                                    newsListEmptyStub,
                                    newsListNoNetworkStub
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupObservers() {
        // A session event marks the list for a reload on the next resume.
        EventBus.get<Any>(SessionState::class.java.name).observe(viewLifecycleOwner) {
            needsReload = true
        }

        viewModel.newsList.observe(viewLifecycleOwner) { page ->
            if (page != null) NewsListObserver(this, 1)(page)
        }
        // Both ids are set before checkNetwork, because checkNetwork may start a load right away.
        viewModel.lastNewsId = category?.id ?: 0L
        adapter.activity = activity
        adapter.categoryId = category?.id ?: 0L
        checkNetwork()
    }

    override fun setupViews(view: View) {
        // A tap on an article marks it read and opens it, as NewsListActivity2 opens a pushed one;
        // the row is redrawn when the list shows again (onResume).
        adapter.onItemClickListener = app.adapter.OnItemClickListener { _, _, position ->
            val news = adapter.getItem(position) as? app.download.News ?: return@OnItemClickListener
            // Remembering the row lets onResume redraw it with its read state when the list shows
            // again.
            adapter.changedPosition = position
            // Marking runs in its own coroutine, so opening the detail screen does not wait for
            // it.
            app.config.IoSupervisor.launch { NewsReadManager.markAsRead(news.newsId) }
            startActivity(android.content.Intent(requireContext(), com.ai.king.browser.ui.news.NewsDetailActivity::class.java)
                .putExtra("NEWS_ID", news.newsId).putExtra("NEWS_URL", news.linkPath))
        }

        binding.rvNews.let {
            it.adapter = adapter
            it.addOnScrollListener(NewsListScrollListener(this))
        }
        binding.swipeRefresh.let {
            it.setProgressBackgroundColorSchemeColor(it.context.getColor(R.color.card_background))
            it.setColorSchemeColors(it.context.getColor(R.color.thread_badge_pin))
            // A pull-to-refresh jumps back to the top and then requests page 1 again.
            it.setOnRefreshListener {
                binding.rvNews.scrollToPosition(START_INDEX)
                reloadFirstPage()
            }
        }
        binding.fabScrollUp?.safeClick {
            binding.rvNews.scrollToPosition(START_INDEX)
        }
    }

    fun checkNetwork() {
        // Falls back to the application context when the fragment is not attached.
        val context = context ?: AppContext.get()
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The device counts as online only when the active network reports both INTERNET and
        // VALIDATED; no active network or no capabilities counts as offline.
        val isConnected = cm.activeNetwork?.let { network ->
            cm.getNetworkCapabilities(network)?.let { caps ->
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        } ?: false

        isOnline = isConnected
        // LOADING is shown in both branches, and the offline branch then replaces it with the
        // no-network layout.
        showState(LoadState.LOADING)
        if (isOnline) {
            // The view model's lists are reset before page 1 is requested.
            viewModel.resetAllLists()
            reloadFirstPage()
        } else {
            lifecycleScope.launch {
                showState(LoadState.ERROR)
            }
        }
    }

    /**
     * Resets loadMoreCount and the page counter, then requests page 1. The view model and the page
     * number are copied into locals, so the coroutine uses the values from launch time.
     */
    fun reloadFirstPage() {
        viewModel.loadMoreCount = 0
        isReloading = true
        page = 1
        val model = viewModel
        val requestedPage = page
        // AppScope is not bound to this fragment, so the request carries on if the fragment goes
        // away.
        AppScope.launch(Dispatchers.IO) {
            model.loadList(requestedPage)
        }
    }

    /**
     * The counter goes up before the launch; for example, with page 3 this requests page 4.
     * loadMoreCount goes up only when isReloadOperation is true.
     */
    fun fetchPage(isReloadOperation: Boolean) {
        isLoadingMore = true
        page++
        val model = viewModel
        val requestedPage = page
        if (isReloadOperation) {
            model.loadMoreCount++
        }
        AppScope.launch(Dispatchers.IO) {
            model.loadList(requestedPage)
        }
    }

    /**
     * Returns the input unchanged when ads are off or it has fewer than two items. Otherwise it
     * returns a copy with a ConstantCountSource at index 1, so [a, b, c] becomes [a, ad, b, c].
     */
    fun insertAdItem(siteList: List<Any?>): List<Any?> {
        if (!com.ai.king.browser.BaseApplication.isAdsEnabled || siteList.size <= 1) return siteList
        val result = ArrayList<Any?>(siteList.size + 1).apply { addAll(siteList) }
        adPosition = 1
        result.add(adPosition, ConstantCountSource())
        return result
    }

    /**
     * Each state shows at most one of the loading view, the empty layout and the no-network
     * layout, and hides the others that exist. SUCCESS hides all three and leaves the list in
     * view.
     */
    fun showState(state: LoadState) {
        state.toString()
        when (state) {
            LoadState.LOADING -> {
                binding.svLoading.visibility = View.VISIBLE
                if (::newsListEmptyBinding.isInitialized) {
                    newsListEmptyBinding.clNewsListEmpty.visibility = View.GONE
                }
                if (::newsListNoNetworkBinding.isInitialized) {
                    newsListNoNetworkBinding.llNewsNoNetwork.visibility = View.GONE
                }
            }

            LoadState.EMPTY -> {
                // The empty layout is inflated from its stub on first use.
                if (!::newsListEmptyBinding.isInitialized) {
                    // A ViewStub can be inflated only once, which is why the isInitialized guard
                    // wraps this.
                    val root = binding.newsListEmptyStub.inflate()
                    val layout = root as ConstraintLayout
                    // The binding is built from the root layout alone, but this required child
                    // must still be present.
                    if (findChildViewById<View>(root, 2131362712) == null) {
                        val resourceName = root.resources.getResourceName(2131362712)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    newsListEmptyBinding = ConstraintPairBinding(layout, layout, 1)
                }
                binding.svLoading.visibility = View.GONE
                newsListEmptyBinding.clNewsListEmpty.visibility = View.VISIBLE
                if (::newsListNoNetworkBinding.isInitialized) {
                    newsListNoNetworkBinding.llNewsNoNetwork.visibility = View.GONE
                }
            }

            LoadState.ERROR -> {
                // The no-network layout is inflated from its stub on first use.
                if (!::newsListNoNetworkBinding.isInitialized) {
                    val root = binding.newsListNoNetworkStub.inflate()
                    val content = findChildViewById<View>(root, 2131362625)
                    if (content == null) {
                        val resourceName = root.resources.getResourceName(2131362625)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    val noNetworkContent = NoNetworkContentBinding.bind(content)
                    val layout = root as ConstraintLayout
                    val noNetworkBinding = NewsNoNetworkBinding(layout, noNetworkContent, layout, 1)
                    // The refresh button runs the full network check again, which reloads if the
                    // device is online.
                    noNetworkContent.tvRefresh.safeClick { checkNetwork() }
                    newsListNoNetworkBinding = noNetworkBinding
                }
                newsListNoNetworkBinding.llNewsNoNetwork.visibility = View.VISIBLE
                binding.svLoading.visibility = View.GONE
                if (::newsListEmptyBinding.isInitialized) {
                    newsListEmptyBinding.clNewsListEmpty.visibility = View.GONE
                }
            }

            LoadState.SUCCESS -> {
                if (::newsListNoNetworkBinding.isInitialized) {
                    newsListNoNetworkBinding.llNewsNoNetwork.visibility = View.GONE
                }
                binding.svLoading.visibility = View.GONE
                if (::newsListEmptyBinding.isInitialized) {
                    newsListEmptyBinding.clNewsListEmpty.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys every ad the adapter loaded and drops the adapter's reference to the activity.
        adapter.loadedAds?.forEach { ad -> ad?.destroy() }
        adapter.activity = null
        viewModel.newsList.removeObserver { }
    }

    override fun onResume() {
        super.onResume()

        // Re-bind rows whose state changed while the list was not visible.
        val listAdapter = adapter
        // Each pending position is rebound against the current items, and then the list is
        // cleared. If a rebind throws, the error is printed and the clear is skipped.
        val pendingPositions = listAdapter.pendingPositions
        if (!pendingPositions.isNullOrEmpty()) {
            try {
                for (position in pendingPositions) {
                    listAdapter.refreshItem(position.toInt(), listAdapter.currentItems())
                }
                pendingPositions.clear()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // -1 means there is no clicked row to redraw.
        listAdapter.changedPosition.takeIf { it != -1 }?.let { position ->
            runCatching { listAdapter.notifyItemChanged(position) }
            listAdapter.changedPosition = -1
        }

        // This runs only when the fragment last found the device offline. If the device is still
        // offline, nothing changes and the no-network layout stays.
        if (!isOnline) {
            val context = context ?: AppContext.get()
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val isConnected = cm.activeNetwork?.let { network ->
                cm.getNetworkCapabilities(network)?.let { caps ->
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
            } ?: false

            if (isConnected) {
                isOnline = true
                showState(LoadState.LOADING)
                reloadFirstPage()
            }
        }
        // The read marks made while the list was hidden come into its rows.
        lifecycleScope.launch(Dispatchers.IO) { NewsReadStatusCoroutine(this@NewsListFragment)() }
        // The flag is reset before the reload, so the next resume does not repeat it.
        if (needsReload) {
            needsReload = false
            lifecycleScope.launch {
                reloadFirstPage()
            }
        }
    }
}
