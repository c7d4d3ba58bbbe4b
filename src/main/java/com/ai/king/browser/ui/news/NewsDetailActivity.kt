/*
 * Shows one news article in a WebView, with a loading animation, a no-network page and an
 * interstitial ad on the way out. The article id and URL come from saved state or the launching
 * intent; setupViews closes the page when no id is present, wires the title-bar buttons and then
 * checks connectivity. A validated internet connection starts loadNews, which marks the article
 * read and runs the detail load on the IO dispatcher; otherwise a network-check coroutine is
 * launched. showState switches among the loading, error and success views. Back presses walk the
 * WebView history before exitPage shows the ad dialog or leaves, and cleanup cancels both jobs and
 * destroys the WebView if a page load was started.
 */
package com.ai.king.browser.ui.news

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewStub
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import ads.AdManager
import app.work.constraints2.AppContext
import base.BaseActivity
import com.ai.king.browser.R
import com.airbnb.lottie.LottieAnimationView
import app.config.DialogHelper
import app.config.ScreenUtils
import app.databinding.NewsDetailBinding
import app.databinding.NewsNoNetworkBinding
import app.databinding.NoNetworkContentBinding as NewsNoNetworkLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.download.News
import news.BackClickAction
import app.news.MoreOptionsPopup
import app.news.NetworkCheckCoroutine
import app.news.NewsDetailClickHandler
import app.news.NewsDetailLoadCoroutine
import app.news.NewsReadAction
import news.NewsWebViewClient
import news.NewsWebViewClientChrome
import app.workdb.ActivityNavigator
import news.LoadState
import util.ViewUtils
import app.news2.NewsViewModel

class NewsDetailActivity : BaseActivity<ViewBinding>() {
    /**
     * Read from the "PUSH_TO" extra in initialize.
     */
    var fromPush: Boolean = false
    /**
     * Taken in initialize from elapsedRealtime, a monotonic clock, so changes to the wall clock do
     * not shift it.
     */
    var startTime = 0L

    // 是否已开始加载网页
    var webLoaded = false
  
    /**
     * Reset to false in initialize; while it is false, exitPage routes through the back-insert ad
     * dialog instead of leaving directly.
     */
    var adShown = false
    var loadJob: Job? = null
    /**
     * Holds the detail-load job started by loadNews; both exitPage and cleanup cancel it.
     */
    var reloadJob: Job? = null

    /**
     * Scoped to this activity's ViewModelStore with the default factory and extras, so newsId
     * lives as long as that store rather than this instance.
     */
    val viewModel: NewsViewModel by ViewModelLazy(NewsViewModel::class,
        { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    /**
     * Stays null until the first ERROR state inflates the no-network stub; the other states reach
     * it through safe calls.
     */
    var newsNoNetworkBinding: NewsNoNetworkBinding? = null

    /**
     * The article page URL: loadWebPage loads it, handleBack compares the WebView's URL against
     * it, and saveState writes it out.
     */
    var currentUrl:String?=null

    /**
     * Result of the most recent checkNetwork.
     */
    var networkAvailable = false
    var pendingAd:News? =null
    /**
     * Handler on the main looper, created only on first access.
     */
    val lazyBinding: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
    var popup: MoreOptionsPopup? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** When the article page started loading; the opening ad waits at least two seconds from it. */
    var loadStartTime = 0L

    /** The article as read from the local cache, once loaded. */
    var currentNews: News? = null

    /** The article handed over by the full-content fetch, once loaded. */
    var newsItem: News? = null

    /** The "more" menu while it is open. */
    var morePopup: MoreOptionsPopup? = null

    /** The "more" menu offers only Share while there is no article to report. */
    val compactMenu: Boolean
        get() = currentNews == null && newsItem == null

    /**
     * Returns the same cast binding as the binding property.
     */
    fun requireViewBinding(): NewsDetailBinding = binding

    /** Shows the article's page: its link, or the page already loaded. */
    fun loadPage() {
        // Stamped before loadWebPage so the wait is measured from the load request.
        loadStartTime = SystemClock.elapsedRealtime()
        loadWebPage()
    }

    /** The network came back: load the article. */
    fun onNetworkConnected() {
        showState(LoadState.LOADING)
        loadNews()
    }

    /** Refresh on the no-network page: check the network again and load. */
    fun handleExtraAction() {
        // The re-check shows the loading state first, then either loads or waits for the network
        // again.
        checkNetwork()
    }

    // 辅助方法：获取 ViewBinding
    override val binding get() = requireBinding() as NewsDetailBinding

    // ==========================
    // Lifecycle and Intent Handling
    // ==========================
    override fun onBackPressed() =handleBack()

    /**
     * Delegates to super without extra handling.
     */
    override fun onConfigurationChanged(newConfig: Configuration) =super.onConfigurationChanged(newConfig)

    override fun onSaveInstanceState(outState: Bundle) =saveState(outState)

    /**
     * cleanup calls super.onDestroy as its last step.
     */
    override fun onDestroy() =cleanup()

    override fun inflateBinding(): ViewBinding {
        // 逐个查找必需的子 View，缺失时抛出带资源名的异常
        val view = layoutInflater.inflate(2131558444, null, false)
        // missingId is set to each ID just before its lookup, so when a lookup fails the chain
        // stops and the exception names the first view that is absent.
        var missingId = 2131362362
        val clLoading = ViewUtils.findChildViewById(2131362362, view) as ConstraintLayout?
        if (clLoading != null) {
            missingId = 2131362797
            val ivTitleBack = ViewUtils.findChildViewById(2131362797, view) as AppCompatImageView?
            if (ivTitleBack != null) {
                missingId = 2131362798
                val ivTitleHome = ViewUtils.findChildViewById(2131362798, view) as AppCompatImageView?
                if (ivTitleHome != null) {
                    missingId = 2131362799
                    val ivTitleMore = ViewUtils.findChildViewById(2131362799, view) as AppCompatImageView?
                    if (ivTitleMore != null) {
                        missingId = 2131362941
                        val lottieLoading = ViewUtils.findChildViewById(2131362941, view) as LottieAnimationView?
                        if (lottieLoading != null) {
                            missingId = 2131363224
                            val progressBar = ViewUtils.findChildViewById(2131363224, view) as ProgressBar?
                            if (progressBar != null) {
                                missingId = 2131363546
                                // This TextView must exist, but it is not passed to the binding.
                                if ((ViewUtils.findChildViewById(2131363546, view) as TextView?) != null) {
                                    missingId = 2131363722
                                    val noNetworkStub = ViewUtils.findChildViewById(2131363722, view) as ViewStub?
                                    if (noNetworkStub != null) {
                                        missingId = 2131363729
                                        val webView = ViewUtils.findChildViewById(2131363729, view) as WebView?
                                        if (webView != null) {
                                            // The root is cast to ConstraintLayout and the
                                            // children go to the constructor in this fixed order.
                                            return NewsDetailBinding(view as ConstraintLayout, clLoading, ivTitleBack,
                                                ivTitleHome, ivTitleMore, lottieLoading, progressBar, noNetworkStub, webView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // 1. 获取新闻 ID

        if (viewModel.newsId == -1L) {
            // -1 is the default used when initialize reads the intent's "NEWS_ID" extra, so a
            // launch without that extra closes the page here.
            finish()
            return
        }

        // 2. 绑定控件事件
        ViewUtils.setOnClickAction(binding.ivTitleBack, NewsDetailClickHandler(this,0))

        // Either extra hides the home button, which then gets no click action.
        val isLast = intent.getBooleanExtra("NEWS_END", false)
        val doNotShowHome=intent.getBooleanExtra("NEWS_DO_NOT_SHOW_HOME", false)
        // 根据 isLast 与 doNotShowHome 决定首页按钮可见性
        if (isLast||doNotShowHome) {
            binding.ivTitleHome.visibility = View.GONE
        }else {
            ViewUtils.setOnClickAction(binding.ivTitleHome, NewsDetailClickHandler(this,1))
        }
        ViewUtils.setOnClickAction(binding.ivTitleMore, NewsDetailClickHandler(this,2))

        // The observation is bound to this activity's lifecycle, so the handler stops receiving
        // values once the activity is destroyed.
        viewModel.resetSignal.observe(
            /* owner = */ this,
            /* observer = */ NewsDetailClickHandler(this,3)
        )

        // Runs last, after every click action is in place.
        checkNetwork()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // 1. 重置标志并记录启动时间
        adShown = false
        startTime = SystemClock.elapsedRealtime()
        fromPush = intent.getBooleanExtra("PUSH_TO", false)

        // 2. 获取新闻 ID 和 URL
        viewModel.newsId = if (savedInstanceState != null) {
            // Saved state takes precedence over the intent; getLong gives 0 when the key is
            // absent.
            savedInstanceState.getLong("NEWS_ID")
        } else intent.getLongExtra("NEWS_ID", -1L)

        currentUrl= if (savedInstanceState!= null) {
            // saveState skips a null URL, so a bundle without one falls back to the intent.
            savedInstanceState.getString("NEWS_URL") ?: intent.getStringExtra(
                "NEWS_URL")
        }else intent.getStringExtra("NEWS_URL")

        // 3. 初始化 WebView 设置
        binding.webView.webViewClient = NewsWebViewClient()
        binding.webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            mediaPlaybackRequiresUserGesture = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setSupportZoom(true)

            allowContentAccess = true
            allowFileAccess = true
            useWideViewPort = true
            setDisplayZoomControls(false)
            builtInZoomControls = true
            // The font scale becomes a truncated percentage: a scale of 1.15 gives textZoom 115.
            val zoomScale = (ActivityNavigator.getFontScale() * 100).toInt()
            textZoom = zoomScale

        }

      // 4. 设置 Chrome 客户端
        binding.webView.apply {
            // The chrome client holds a reference to this activity.
            webChromeClient = NewsWebViewClientChrome(this@NewsDetailActivity, 0)
        }
    }

    // ==========================
    // Initialization Methods
    // ==========================
    /**
     * 核心逻辑：检查网络可用性并触发加载 (使用 ConnectivityManager 确保有效网络)
     */
    fun checkNetwork() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network? = cm.activeNetwork
        val capabilities = network?.let(cm::getNetworkCapabilities)
        // Both capabilities are required, so a network that is connected but not validated, such
        // as a captive portal before sign-in, counts as unavailable.
        networkAvailable = network != null && capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        // The loading view is shown in both branches, which also hides the no-network page while
        // the check runs.
        showState(LoadState.LOADING)

        if (networkAvailable) {
            loadNews()
        } else {
            // Launched in lifecycleScope, so it is cancelled when the activity is destroyed.
            lifecycleScope.launch(block = NetworkCheckCoroutine(this, null))
        }
    }

    /**
     * 已有网页内容时加载或恢复 WebView，没有 URL 时关闭页面。
     */
    fun loadWebPage() {
        if (currentUrl.isNullOrEmpty()) {
            finish()
        } else {
            // Set before loading; handleBack and cleanup both branch on it.
            webLoaded = true
            val url = binding.webView.url
            // A WebView with no URL yet gets a fresh load; one that already holds a page is only
            // resumed, keeping its history and position.
            if (url.isNullOrEmpty()) {
                currentUrl?.let { binding.webView.loadUrl(it) }
            } else {
                binding.webView.onResume()
            }
        }
    }

    /**
     * 处理系统返回键，根据 WebView 状态决定是返回上一页还是退出 Activity。
     */
    fun handleBack() {
        // 如果 WebView 未加载内容，直接退出
        if (!webLoaded) {
            exitPage(false)
            return
        }

        // 检查 URL 是否存在
        val url = binding.webView.url
        // A page that never got a URL has nothing to go back through.
        if (url.isNullOrEmpty()) {
            exitPage(false)
            return
        }

        // 根据 WebView 历史记录决定行为
        if (binding.webView.canGoBack()) {
            // Example: currentUrl is A and the user follows a link to B; back finds B ≠ A, records
            // B and goes back to A. The next back at A finds no history and exits.
            if (binding.webView.url != currentUrl){
                currentUrl=binding.webView.url
                binding.webView.goBack()
            }else exitPage(false)
        } else {
            exitPage(false)
        }
    }

    /**
     * 清理 Activity 相关的资源：协程、WebView、PopupWindow。
     */
    fun cleanup() {
        // 取消协程
        loadJob?.cancel()
        reloadJob?.cancel()
        // 仅在 webLoaded 为 true 时清理 WebView
        if (webLoaded) {
            // Errors during WebView teardown are printed and swallowed so the popup dismissal and
            // super.onDestroy still run.
            try {
                binding.webView.apply {
                    stopLoading()
                    clearHistory()
                    clearCache(true)
                    removeAllViews()
                    destroy()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // 释放 PopupWindow
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }

        // Called last, after the jobs and the WebView are released.
        super.onDestroy()
    }

    fun saveState(outState: Bundle) {
        // The keys written here are the ones initialize reads back.
        super.onSaveInstanceState(outState)
        outState.putLong("NEWS_ID",viewModel.newsId)
        currentUrl?.let {
            outState.putString("NEWS_URL", it)
        }
    }

    // ==========================
    // Core Logic Methods
    // ==========================

    fun loadNews() {
        // The read action runs in ScreenUtils.scope, not lifecycleScope, so closing the page does
        // not cancel it; the detail load goes into reloadJob on the IO dispatcher.
        val currentNewsId =viewModel.newsId

        // 在应用作用域中处理当前新闻 ID
        ScreenUtils.scope.launch(block = NewsReadAction(currentNewsId, null))

        // 启动新闻详情加载任务
        reloadJob = lifecycleScope.launch(Dispatchers.IO, block = NewsDetailLoadCoroutine(this@NewsDetailActivity, null))
    }

    // ==========================
    // Final Navigation and State
    // ==========================

    /**
     * 退出页面前的广告展示与跳转逻辑。
     */
    fun exitPage(isShare: Boolean) {
        // Both jobs are cancelled before any ad or navigation.
        loadJob?.cancel()
        reloadJob?.cancel()

        if (!adShown) {
            // Read from the same "PUSH_TO" extra as fromPush and handed to BackClickAction.
            val isLast = intent.getBooleanExtra("PUSH_TO", false)
            // The insert ad for the "Ad_News_Back_Insert" placement, with a loading indicator, is
            // shown through DialogHelper; BackClickAction receives the push flag and isShare for
            // what follows.
            DialogHelper.showDialogAndDismiss(supportFragmentManager,AdManager.showInsertAd(
                this@NewsDetailActivity,
                "Ad_News_Back_Insert",
                showLoading = true),
                BackClickAction(this, isLast, isShare))
        } else {
            if (isShare) {
                // Once the ad has been shown, a share exit opens the news list instead of
                // finishing.
                AppContext.startActivity(NewsListActivity::class.java)
            } else {
                finish()
            }
        }
    }

    /**
     * 控制页面状态（加载中/结束/错误）。
     */
    fun showState(state: LoadState) {
        state.toString()
        when (state) {
            // END closes the page outright.
            LoadState.END -> finish()

            LoadState.ERROR -> {
                // 首次进入该状态时才 inflate
                if (newsNoNetworkBinding==null) {
                    // A ViewStub can be inflated only once, so the null check above guards this
                    // call; the inflated root must be a ConstraintLayout that contains
                    // include_no_network.
                    val inflater = binding.noNetworkStub.inflate()
                    val view = ViewUtils.findChildViewById(R.id.include_no_network, inflater)
                        ?: throw NullPointerException("Missing required view with ID: "
                            + inflater.resources.getResourceName(R.id.include_no_network))
                    val b = NewsNoNetworkLayoutBinding.bind(view)
                    val layout = inflater as ConstraintLayout
                    // The inflated root fills both layout slots of the binding.
                    newsNoNetworkBinding = NewsNoNetworkBinding(layout, b, layout, 0)
                    ViewUtils.setOnClickAction(b.tvRefresh, NewsDetailClickHandler(this,4))
                }
                // Shown again on every ERROR, including after a later LOADING has hidden it.
                newsNoNetworkBinding!!.llNewsNoNetwork.visibility = View.VISIBLE

                // 其他可见性
                binding.clLoading.visibility = View.GONE
                // Lottie calls are wrapped so that a failure cannot stop the state switch from
                // completing.
                val provider = binding.lottieLoading
                try {
                    if (provider.isAnimating) provider.cancelAnimation()
                } catch (t: Throwable) {
                }
            }

            LoadState.LOADING -> {
                binding.clLoading.visibility = View.VISIBLE
                val provider = binding.lottieLoading
                try {
                    provider.playAnimation()
                } catch (t: Throwable) {
                }
                // A safe call: nothing happens if the error page was never inflated.
                newsNoNetworkBinding?.llNewsNoNetwork?.visibility = View.GONE
            }

            LoadState.SUCCESS -> {
                binding.clLoading.visibility = View.GONE
                val provider = binding.lottieLoading
                try {
                    if (provider.isAnimating) provider.cancelAnimation()
                } catch (t: Throwable) {
                }
                newsNoNetworkBinding?.llNewsNoNetwork?.visibility = View.GONE

            }

            else -> {}
        }
    }
}
