/*
 * Hosts one browser tab that switches between a native home view and the web view owned by
 * TabManager.browser. It drives that web view's loading, back navigation, dark mode, snapshots and
 * find-in-page. Requests arrive as flags and fields (pendingUrl, pendingReload, pendingGoHome,
 * clearCachePending, pendingState) set while the fragment is hidden or paused. onResume runs
 * resetToHome and then refreshState, which consume them in that order. showHome and showWebPage
 * flip the two views and the host activity's bars, and log one page-enter event per visible spell
 * through pageEnterLogged, while observers registered in initView feed outside changes back in.
 */
package app.webtab

import app.browser.chrome.getWebView
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import androidx.webkit.WebSettingsCompat
import com.bumptech.glide.d_2
import com.facebook.login.v_2

import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity

import analytics.Analytics
import analytics.RetentionRecord
import app.account.DomainInfo
import analytics.SessionMarker
import analytics.InstallMarker
import analytics.PageGroup
import analytics.DownloadItem
import analytics.TrackingEvent
import analytics.UserProfile
import analytics.ToggleFlag
import analytics.PromoInfo
import analytics.ValueFlag
import analytics.AttributionData

import app.navi.NavViewModel
import app.navi.WeatherRefresher
import app.config.MediaUtils
import app.config.ScreenUtils
import app.config.SnackbarBuilder
import app.screenshot.TabManager
import app.browser.chrome.VideoSniffer
import app.util.AppSupportUtils
import app.work.constraints2.AppContext
import app.sort.DeeplinkState
import app.download.ui.SettingToggleClickListener
import app.databinding.DownloadFragmentBinding
import app.bookmark.FunctionObserver
import app.bookmark.DefaultFactoryProvider
import app.bookmark.StoreProducer
import app.bookmark.ExtrasProducer
import app.owner.OwnerInitializer
import app.callback.FragmentCallback
import app.click.FragmentClickListener
import app.darkmode.ForceDarkHelper
import app.webkit.WebFeatures
import app.webkit.WebViewGlue
import app.reflect.BoundaryReflection
import app.tip.TipPopup
import app.coroutine.CoroutineLauncher
import androidx.lifecycle.lifecycleScope

import util.ViewUtils
import statusbar.StatusBarUtils
import device.DeviceModelCache
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.res.ColorResolver
import app.tab.Tab
import callback.Callbacks
import androidx.lifecycle.Lifecycle
import app.util2.FragmentAction
import com.ai.king.browser.ui.base.BaseFragmentForegroundObserver
import app.webtab.WebFragmentActionHandler as WebFragmentHandler
import app.webtab.TabStateObserver as WebFragmentEventObserver
import app.webtab.HomeAction as FragmentSearchAction
import app.webtab.WebFragmentActions as AnimatorStartListener
import app.webtab.ResetHomeFlagTask as PrefsStore

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Assumes its activity is MainActivity: every place that changes the bottom bar casts to it, so
 * any other host would make those casts throw.
 */
class HomeWebFragment : Tab<DownloadFragmentBinding>() {
    /**
     * The view model is created lazily on first access, with its store, extras and factory all
     * built from the same lazily produced owner, so the three agree on one scope.
     */
    private val navViewModel: NavViewModel by run {
        val ownerProducer = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerInitializer(ownerProducer, 5))
        AppSupportUtils.createViewModelLazy(
            this, NavViewModel::class,
            StoreProducer(owner, 4), ExtrasProducer(owner, 4), DefaultFactoryProvider(this, owner, 4)
        )
    }

    override fun inflateBinding(inflater: LayoutInflater) = DownloadFragmentBinding.inflate(inflater)

    private var startupTaskDone = false
    /**
     * One controller object serves as the browser bridge, the chrome client's fullscreen host, the
     * web view client's UI controller and the find bar (see findBar), so page callbacks from all
     * of them reach this fragment through it.
     */
    private val uiController = AnimatorStartListener(this)
    private val fragmentCallback = FragmentCallback(this, 14)
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * True once the current visible spell has logged its page-enter event; onPause and hiding
     * reset it so the next show logs again.
     */
    private var pageEnterLogged = false

    /**
     * Hooks the window listener only when an activity is attached; the view model refresh runs
     * either way.
     */
    override fun setupWindow() {
        activity?.let { act ->
            val window = act.window
            DeviceModelCache.attachWindowListener(window, WebFragmentCallbacks(this))
        }
        getViewModel().refresh()
    }

    override fun initView(view: View) {
        // The dark setting is pushed to the web view on every view creation, not only when the
        // configuration changes.
        applyDarkMode()

        // Wires uiController into the browser so its bridge, chrome client and view client report
        // back here; with no browser yet, nothing is wired.
        TabManager.browser?.let { host ->
            host.bridge = uiController
            host.chromeClient.fullscreenHost = uiController
            host.viewClient.uiController = uiController
        }

        // The chrome client gets the swipe container as the normal content and flFullScreen as the
        // place for a page's custom fullscreen view.
        TabManager.browser?.let { host ->
            host.chromeClient.contentView = binding.svWeb
            host.chromeClient.customViewHolder = binding.flFullScreen
        }
        // Reports that the child can still scroll up while the page is scrolled down, so
        // pull-to-refresh starts only at the page top; with no web view the value is 0 and refresh
        // is allowed.
        binding.svWeb.setOnChildScrollUpCallback { _, _ -> (TabManager.browser?.getWebView()?.scrollY ?: 0) > 0 }
        binding.pageSearchBar.action = ActionImpl(this)
        binding.svWeb.setOnRefreshListener(WebFragmentCallbacks(this))
        binding.topBar.action = ActionImpl(this)
        binding.flMask.setOnClickListener(SettingToggleClickListener(5))
        ViewUtils.onClick(binding.ivDownload, WebFragmentHandler(this, 0))

        binding.bottomBar.action = FragmentSearchAction(this, view)

        // These observers use the fragment's view lifecycle as owner, so they stop when the view
        // is destroyed.
        getViewModel().items.observe(viewLifecycleOwner, FunctionObserver(15, WebFragmentHandler(this, 1)))
        getViewModel().state.observe(viewLifecycleOwner, FunctionObserver(15, WebFragmentHandler(this, 2)))
        // These bus observers use the fragment's own lifecycle, not the view's, so they stay
        // active across view recreation until the fragment is destroyed.
        EventBus.get<Any>(DomainInfo::class.java.name).observe(this, WebFragmentObserver(this, 1))
        EventBus.get<Any>(SessionMarker::class.java.name).observe(this, WebFragmentObserver(this, 2))
        EventBus.get<Any>(InstallMarker::class.java.name).observe(this, WebFragmentObserver(this, 3))
        EventBus.get<Any>(PageGroup::class.java.name).observe(this, WebFragmentObserver(this, 4))
        EventBus.get<Any>(DownloadItem::class.java.name).observe(this, WebFragmentObserver(this, 5))
        EventBus.get<Any>(TrackingEvent::class.java.name).observe(this, WebFragmentObserver(this, 6))
        EventBus.get<Any>(UserProfile::class.java.name).observe(this, WebFragmentObserver(this, 7))
        // restoreState runs only after initialized is set and takes pendingState once: a state
        // queued before the view existed is applied here, and a null one takes the reset path that
        // loads the blank page unless a URL waits.
        initialized = true
        val state = pendingState
        pendingState = null
        restoreState(state)
        EventBus.get<Any>(ToggleFlag::class.java.name).observe(this, WebFragmentObserver(this, 8))

        // Forever observers are removed again when the fragment is destroyed
        val valueFlagChannel = EventBus.get<Any>(ValueFlag::class.java.name)
        val valueFlagObserver = WebFragmentEventObserver(this, 0)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.get<Any>(ValueFlag::class.java.name).removeObserver(valueFlagObserver)
            }
        })
        valueFlagChannel.observeForever(valueFlagObserver)

        val promoChannel = EventBus.get<Any>(PromoInfo::class.java.name)
        val promoObserver = WebFragmentEventObserver(this, 1)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.get<Any>(PromoInfo::class.java.name).removeObserver(promoObserver)
            }
        })
        promoChannel.observeForever(promoObserver)

        val attributionChannel = EventBus.get<Any>(AttributionData::class.java.name)
        val attributionObserver = WebFragmentEventObserver(this, 2)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.get<Any>(AttributionData::class.java.name).removeObserver(attributionObserver)
            }
        })
        attributionChannel.observeForever(attributionObserver)

        val retentionChannel = EventBus.get<Any>(RetentionRecord::class.java.name)
        val retentionObserver = WebFragmentObserver(this, 0)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.get<Any>(RetentionRecord::class.java.name).removeObserver(retentionObserver)
            }
        })
        retentionChannel.observeForever(retentionObserver)
    }

    /**
     * Back first closes the find bar, then walks the page history; it returns false, leaving back
     * to the caller, only when there is no browser or the page is already blank.
     */
    override fun onBackPressed(): Boolean {
        Analytics.reportEvent("Kib_Brow_btn_back")
        hideSearchBar()

        val browser = TabManager.browser ?: return false
        val currentWebView = browser.getWebView()

        // With history left and a real page shown, back steps one page; on the blank page any
        // history is ignored.
        if (currentWebView.canGoBack() && currentWebView.url != BLANK_URL) {
            currentWebView.url
            currentWebView.goBack()
            return true
        }

        // On a page with no history, back loads the blank page instead; showWebPage ignores the
        // blank URL, so this call does not itself change which view is visible.
        if (currentWebView.url != BLANK_URL) {
            currentWebView.url
            loadUrl(BLANK_URL, "onBackPressed")
            return true
        }
        return false
    }

    /**
     * Returns a picture of whichever view is showing: the web page when rlWeb is visible, the home
     * view when that is visible, and null when neither is.
     */
    override fun captureWebBitmap(): Bitmap? {
        if (binding.rlWeb.visibility == View.VISIBLE) {
            // Without a web view, or before layout has given the container a size, the generic
            // view capture is used instead.
            val webView = TabManager.browser?.getWebView() ?: return Tab.captureView(binding.svWeb)

            val width = binding.svWeb.width
            val height = binding.svWeb.height

            if (width <= 0 || height <= 0) {
                return Tab.captureView(binding.svWeb)
            }

            return try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                // The opaque bitmap starts black: what the page leaves unpainted shows the web
                // view's white background.
                bitmap.eraseColor(android.graphics.Color.WHITE)
                val canvas = Canvas(bitmap)

                canvas.save()
                val matrix = Matrix()
                // Shifting by -scrollY draws the part of the page now on screen: with scrollY 800,
                // the page row at y 800 lands on bitmap row 0.
                matrix.postTranslate(0f, -webView.scrollY.toFloat())
                canvas.setMatrix(matrix)

                webView.draw(canvas)
                canvas.restore()

                bitmap
            } catch (e: Throwable) {
                Tab.captureView(binding.svWeb)
            }
        } else if (binding.webHomeView.visibility == View.VISIBLE) {
            return Tab.captureView(binding.webHomeView)
        }
        return null
    }
    /**
     * Falls back to "Home" when the fragment is not attached or any lookup throws; a page without
     * a title gives an empty string.
     */
    override fun getPageTitle(): String {
        if (!isAdded) return "Home"
        return try {
            // Only the current tab shows the localized home name; a background tab that still
            // shows home falls through to the web view's title.
            if (isCurrentTab && binding.webHomeView.visibility == View.VISIBLE) {
                return getString(R.string.home)
            }

            val currentWebView = TabManager.browser?.getWebView()
            val realTitle = currentWebView?.title
            realTitle ?: ""
        } catch (e: Throwable) {
            "Home"
        }
    }

    /**
     * Skipped while hidden; otherwise it refreshes both views, sets the bars for the shown view,
     * then consumes the queued cache clear, URL and reload in that order.
     */
    override fun refreshState() {
        if (isHidden) return
        CoroutineLauncher.launch(this.lifecycleScope, null, PageRefreshTask(null), 3)
        binding.webHomeView.refresh()
        binding.topBar.refresh()

        //状态栏和导航栏
        if (binding.webHomeView.visibility == View.GONE) {
            // Light status bar icons unless the app theme is dark; the home branch leaves the
            // status bar unchanged.
            activity?.let {
                StatusBarUtils.setLightStatusBar(it.window, !DeeplinkState.isDarkTheme())
            }

            activity?.let {
                (it as MainActivity).setBottomBarVisible(false)
            }
        } else {
            activity?.let {
                (it as MainActivity).setBottomBarVisible(true)
            }
        }

        //显示数字
        binding.bottomBar.setTabCount(TabManager.getTabCount().toString())

        // A cache clear with no queued URL queues the blank page so the stale page is replaced; a
        // URL that is already queued is kept and loaded instead.
        if (clearCachePending) {
            clearCachePending = false
            TabManager.browser?.getWebView()?.clearCache(false)

            if (pendingUrl == null) {
                pendingUrl = BLANK_URL
            }
        }

        //加载URL
        TabManager.browser?.getWebView()?.url
        // The field is cleared before loading so the URL is used once; a blank URL is loaded but
        // leaves the visible view unchanged, because showWebPage ignores it.
        pendingUrl?.let {
            pendingUrl = null
            showWebPage(it)
            loadUrl(it, "handlePendingEvent")
        }

        if (pendingReload) {
            pendingReload = false
            getViewModel().refresh()
        }

        val vm = getViewModel()
        // The weather refresh is launched on every visible refresh, not only when a reload was
        // queued.
        CoroutineLauncher.launch(d_2.L(vm), null, WeatherRefresher(vm, null), 3)
    }

    /**
     * Does nothing when the bar is already hidden; otherwise it hides the keyboard if shown,
     * empties the query, resets the count to 0 of 0, removes the page's highlights and gives the
     * space back to the bottom bar.
     */
    fun hideSearchBar() {
        if (binding.pageSearchBar.visibility == View.VISIBLE) {
            val searchBar = binding.pageSearchBar
            val activity = searchBar.context as? Activity
            if (activity != null) {
                val window = activity.window
                if (window != null && DeviceModelCache.isKeyboardVisible(window)) {
                    DeviceModelCache.hideKeyboard(window)
                }
            }
            searchBar.binding.searchInput.clearFocus()
            binding.pageSearchBar.binding.searchInput.setText("")
            binding.pageSearchBar.setMatchCount(0, 0)
            TabManager.browser?.getWebView()?.clearMatches()

            binding.bottomBar.visibility = View.VISIBLE
            binding.pageSearchBar.visibility = View.GONE
        }
    }

    fun getViewModel(): NavViewModel {
        return navViewModel
    }

    /**
     * Blank or whitespace-only URLs are ignored, and any exception while normalizing or loading is
     * swallowed by runCatching, so a failed load leaves lastLoadedUrl unchanged.
     */
    fun loadUrl(url: String, from: String) {
        if (url.isBlank()) return
        runCatching {
            var normalizedUrl = url
            if (MediaUtils.isValidUrl(normalizedUrl) && !normalizedUrl.startsWith("http")) {
                normalizedUrl = if (v_2.B("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", normalizedUrl)) {
                    "http://$normalizedUrl"
                } else {
                    "http://$normalizedUrl"
                }
            }

            TabManager.browser?.let { host ->
                val view = host.getWebView()
                view.stopLoading()

                // showWebPage gets the URL as passed in, so the top bar shows it without the added
                // scheme, while the web view and lastLoadedUrl get the normalized form.
                showWebPage(url)
                view.loadUrl(normalizedUrl)
                lastLoadedUrl = normalizedUrl
            }
        }
    }

    /**
     * The last URL sent to the web view; it changes only when a browser was present to take the
     * load.
     */
    private var lastLoadedUrl = BLANK_URL
    var pendingUrl: String? = null
    //重置
    private var pendingGoHome = false
    /**
     * Consumed by refreshState, which clears the cache and falls back to the blank page.
     */
    private var clearCachePending = false
    private var pendingReload = false
    private var pendingFlags: Int = 0
    /**
     * Set once the browser view has been attached to flWeb, so a web page shown while home is
     * already hidden still attaches it, and only once.
     */
    private var tabViewAttached = false
    private var pendingFullscreenExit = false
    private var lastActionTime = 0L
    private var darkModeEnabled: Boolean? = null
    /**
     * Acts once per request: the flag is cleared first, then cache and history are wiped so back
     * cannot return to old pages, and the blank page is loaded; with no browser the request is
     * dropped.
     */
    fun resetToHome() {
        if (!pendingGoHome) return
        pendingGoHome = false

        TabManager.browser?.let { host ->
            val view = host.getWebView()
            view.clearCache(false)
            view.clearHistory()
            loadUrl(BLANK_URL, "goHome")
        }
    }

    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Only request code 1101 answers the page's file chooser; other codes go to the superclass
     * alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1101) {
            var results: Array<Uri>? = null
            val dataString = data?.dataString

            // A cancelled pick, or a result with no data string, passes null, which the web view
            // takes as no file chosen; the callback is then dropped so it is answered once.
            if (resultCode == Activity.RESULT_OK && data != null && dataString != null) {
                val parsedUri = Uri.parse(dataString)
                results = arrayOf(parsedUri)
            }
            fileCallback?.onReceiveValue(results)
            fileCallback = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the web view's dark setting, since it depends on the current uiMode.
        applyDarkMode()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Hiding resets the logged flag; showing logs one enter event for whichever view is visible,
     * and on home it also consumes a queued reload and refreshes the weather.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pageEnterLogged = false
        } else {
            if (binding.webHomeView.visibility == View.VISIBLE) {
                if (!pageEnterLogged) {
                    pageEnterLogged = true
                    Analytics.reportEvent("Kib_Home_pg_enter")
                }

                if (pendingReload) {
                    pendingReload = false
                    getViewModel().refresh()
                }

                val vm = getViewModel()
                CoroutineLauncher.launch(d_2.L(vm), null, WeatherRefresher(vm, null), 3)
            } else {
                if (!pageEnterLogged) {
                    pageEnterLogged = true
                    Analytics.reportEvent("Kib_Brow_pg_enter")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pageEnterLogged = false
    }

    override fun onResume() {
        super.onResume()

        if (!isHidden) {
            if (binding.webHomeView.visibility == View.VISIBLE) {
                if (!pageEnterLogged) {
                    pageEnterLogged = true
                    Analytics.reportEvent("Kib_Home_pg_enter")
                }
            } else {
                if (!pageEnterLogged) {
                    pageEnterLogged = true
                    Analytics.reportEvent("Kib_Brow_pg_enter")
                }
            }
        }

        // The queued home reset runs before refreshState, so its blank page is loaded before any
        // queued URL replaces it.
        resetToHome()
        refreshState()
        if (DeeplinkState.enabled) {
            CoroutineLauncher.launch(ViewUtils.mainScope(), null, PrefsStore(null), 3)
        }
    }

    /**
     * State handed in before the view exists; initView applies it once and clears it.
     */
    var pendingState: Bundle? = null
    private var initialized = false
    // 恢复状态
    fun restoreState(state: Bundle?) {
        // The web state sits under "BUNDLE_SAVE_" and the page URL under "SAVE_URL"; a missing
        // bundle or a null state takes the reset path.
        val webState = state?.getBundle("BUNDLE_SAVE_")
        if (webState != null) {
            val webView = TabManager.browser?.getWebView()
            if (webView != null) {
                savedUrl = state?.getString("SAVE_URL")
                binding.topBar.setTitle(savedUrl ?: "")
                restoredFromBundle = true
                webView.clearCache(false)
                webView.restoreState(webState)
                // A queued URL wins over the restored page: the saved URL is dropped so
                // refreshState can load the queued one; otherwise the restored page is shown with
                // the saved URL as its title.
                if (pendingUrl != null) {
                    savedUrl = null
                } else {
                    showWebPage(savedUrl ?: "")
                }
            } else {
                savedUrl = null
                restoredFromBundle = false
                TabManager.browser?.getWebView()?.clearCache(false)

                if (pendingUrl == null) {
                    loadUrl(BLANK_URL, "restoreWebPage0")
                    showHome()
                }
                activity?.let {
                    if (!it.isFinishing && !it.isDestroyed) {
                        (it as MainActivity).onHomeRestored()
                    }
                }
            }
        } else {
            savedUrl = null
            restoredFromBundle = false
            TabManager.browser?.getWebView()?.clearCache(false)

            if (pendingUrl == null) {
                loadUrl(BLANK_URL, "restoreWebPage1")
                showHome()
            }
            activity?.let {
                if (!it.isFinishing && !it.isDestroyed) {
                    (it as MainActivity).onHomeRestored()
                }
            }
        }
    }

    /**
     * Any failure here, including the exception thrown below, is swallowed by runCatching, so the
     * settings keep whatever was applied before the failure.
     */
    fun applyDarkMode() {
        runCatching {
            // Only the uiMode bits under mask 0x30 are compared; the value 32 takes the dark
            // branch and anything else the light branch.
            val nightMode = AppContext.get().resources.configuration.uiMode and 0x30

            if (nightMode == 32) {
                // From API 33 the helper changes the settings directly; on 29 to 32 the compat
                // force-dark call is used, and only when the extra feature check passes.
                if (Build.VERSION.SDK_INT >= 33) {
                    TabManager.browser?.getWebView()?.settings?.let { settings ->
                        ForceDarkHelper.setOn(settings)
                    }
                } else if (Build.VERSION.SDK_INT >= 29 && d_2.T("FORCE_DARK")) {
                    TabManager.browser?.getWebView()?.settings?.let {
                        WebSettingsCompat.setForceDark(it, 2)

                        if (d_2.T("FORCE_DARK_STRATEGY")) {
                            if (!WebFeatures.forceDarkStrategy.isSupportedByWebView()) {
                                // Thrown when the web view lacks the strategy feature; runCatching
                                // catches it, so force dark stays on without the behavior change.
                                throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
                            }
                            // The behavior is set through the support library boundary interfaces:
                            // the settings are converted to their boundary form and cast before
                            // the call.
                            val converter = WebViewGlue.holder.converter as WebkitToCompatConverterBoundaryInterface
                            (BoundaryReflection.castTo(WebSettingsBoundaryInterface::class.java, converter.convertSettings(it))
                                    as WebSettingsBoundaryInterface).setForceDarkBehavior(1)
                        }
                    }
                }
            } else {
                // The light branch only turns force dark off and leaves any behavior set earlier
                // as it was.
                if (Build.VERSION.SDK_INT >= 33) {
                    TabManager.browser?.getWebView()?.settings?.let { settings ->
                        ForceDarkHelper.setOff(settings)
                    }
                } else if (Build.VERSION.SDK_INT >= 29 && d_2.T("FORCE_DARK")) {
                    TabManager.browser?.getWebView()?.settings?.let {
                        WebSettingsCompat.setForceDark(it, 0)
                    }
                }
            }
        }
    }

    private var savedScrollY = 0
    private var savedScrollX = 0


    var savedUrl: String? = null
    private var restoredFromBundle = false

    private val searchBarMargin = ScreenUtils.dpToPx(20)
    private val tipBottomMargin = ScreenUtils.dpToPx(57)
    var tipPopup: TipPopup? = null
    /**
     * Builds the swipe-to-switch tip anchored to the web container, with margins converted from dp
     * and a duration of 0, and keeps it in tipPopup; nothing here shows it.
     */
    fun createTip(requireActivity: FragmentActivity) {
        val builder = SnackbarBuilder(binding.svWeb)
        builder.iconRes = 2131231491
        builder.marginBottom = ScreenUtils.dpToPx(52)
        builder.marginStart = ScreenUtils.dpToPx(18)
        builder.marginEnd = ScreenUtils.dpToPx(18)
        builder.message = getString(R.string.tab_swipe_switch_)
        val actionText = getString(R.string.snackbar_process)
        val actionColor = ColorResolver.getColor(requireActivity, R.color.snacabar_tip_text)
        val actionListener = FragmentClickListener(this, 4)
        builder.actionText = actionText
        builder.actionTextColor = actionColor
        builder.actionListener = actionListener
        builder.duration = 0
        tipPopup = builder.build()
    }

    /**
     * The view swap, event log and search bar reset run only when home was hidden; scroll-to-top,
     * the bar changes and the one-time startup task run on every call.
     */
    fun showHome() {
        // A fullscreen exit queued earlier is carried out first, and only when the host is
        // MainActivity.
        if (pendingFullscreenExit) {
            pendingFullscreenExit = false
            activity?.let {
                if (it is MainActivity) {
                    it.exitFullscreen(true)
                }
            }
        }

        if (binding.webHomeView.visibility == View.GONE) {
            VideoSniffer.cache.clear()

            hideLoadingAnimation()

            pageEnterLogged = true
            Analytics.reportEvent("Kib_Home_pg_enter")

            binding.webHomeView.visibility = View.VISIBLE
            binding.rlWeb.visibility = View.GONE
            binding.bottomBar.setTabCount(TabManager.getTabCount().toString())

            hideSearchBar()
        }

        //始终处于Top
        binding.webHomeView.binding.scrollContainer.scrollTo(0, 0)

        //状态栏和底部导航
        if (!isHidden) {
            activity?.let { act ->
                val mainAct = act as MainActivity
                mainAct.setBottomBarVisible(true)
                // Home forces portrait even if a web page had changed the orientation.
                mainAct.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                val window = mainAct.window
                if (DeviceModelCache.isKeyboardVisible(window)) {
                    DeviceModelCache.hideKeyboard(act.window)
                }
            }
        }

        // The home bitmap task is launched on the first showHome only.
        if (!startupTaskDone) {
            startupTaskDone = true
            CoroutineLauncher.launch(ViewUtils.mainScope(), null, HomeBitmapSaver(this, null), 3)
        }
    }

    var animHidden = false
    fun hideLoadingAnimation() {
        binding.rlLoading.clearAnimation()
        binding.rlLoading.visibility = View.GONE
        animHidden = false
    }
    /**
     * The blank URL is ignored entirely, so loading it never hides the home view; any other URL
     * switches to the web view if needed, and a non-empty one becomes the title.
     */
    fun showWebPage(str: String) {
        if (str == BLANK_URL) {
            return
        }

        hideLoadingAnimation()

        // 判断是否为首页
        if (binding.webHomeView.visibility == View.VISIBLE) {
            pageEnterLogged = true
            Analytics.reportEvent("Kib_Brow_pg_enter")

            binding.webHomeView.visibility = View.GONE
            binding.rlWeb.visibility = View.VISIBLE

            // The browser view is moved into this fragment's flWeb container when leaving home;
            // tabViewAttached stops later calls from attaching it again.
            TabManager.browser?.attachToContainer(binding.flWeb)
            tabViewAttached = true
            binding.bottomBar.setTabCount(TabManager.getTabCount().toString())
        } else if (!tabViewAttached) {
            TabManager.browser?.attachToContainer(binding.flWeb)
            tabViewAttached = true
            binding.bottomBar.setTabCount(TabManager.getTabCount().toString())
        }

        if (str.isNotEmpty()) {
            binding.topBar.setTitle(str)
        }

        // Zeroes llContent's margins each time a page is shown.
        val param = binding.llContent.layoutParams as ViewGroup.MarginLayoutParams
        param.setMargins(0, 0, 0, 0)
        binding.llContent.requestLayout()

        if (!isHidden) {
            //状态栏和导航栏
            activity?.let {
                (it as MainActivity).setBottomBarVisible(false)
                StatusBarUtils.setLightStatusBar(it.window, !DeeplinkState.isDarkTheme())
            }
        }
    }

    /** The URL that the tab loads when it is shown next; an empty one queues nothing. */
    var url: String?
        get() = pendingUrl
        set(value) {
            // A null or empty value leaves any queued URL in place instead of clearing it.
            if (!value.isNullOrEmpty()) pendingUrl = value
        }

    /** Set when the tab list hands this shared fragment to another tab. */
    var reused = false

    /** The view exists and a restore can be applied at once instead of being queued. */
    val viewReady: Boolean
        get() = initialized

    var pageStarted = false
    var pageStartTime = 0L

    /** A URL waits to be loaded once the blank page has started. */
    val pendingLoad: Boolean
        get() = pendingUrl != null

    /** 0 while the header animation is idle, 2 after it has run. */
    var animState = 0

    /** Off once the home picture could not be taken. */
    var captureEnabled = true

    /** A session event waits for [PendingEventCoroutine]. */
    var hasPendingEvent = false

    /** The home data is reloaded at the next show, because the host was paused when it changed. */
    var pendingNaviRefresh: Boolean
        get() = pendingReload
        set(value) {
            // Writes straight to pendingReload, which refreshState or the next show of home
            // consumes.
            pendingReload = value
        }

    val viewModel: NavViewModel
        @JvmName("navViewModel") get() = navViewModel

    /** The page title kept with a restored tab, shown until the page reports its own. */
    var savedTitle: String? = null

    /** The page's answer to a file chooser, answered in [onActivityResult]. */
    var filePathCallback: ValueCallback<Array<Uri>>?
        get() = fileCallback
        set(value) {
            fileCallback = value
        }

    fun currentBinding(): DownloadFragmentBinding = binding

    /** Where the page was scrolled before and after the last scroll step. */
    var previousScrollY = 0
    var lastScrollY = 0

    /**
     * Run once scrolling has stopped for 300 ms: slides the top bar away after a scroll down and
     * back after a scroll up.
     */
    val scrollIdleRunnable = Runnable {
        // Skipped when the fragment is detached or has no view, since the runnable can run after
        // the view is gone.
        if (!isAdded || view == null) return@Runnable
        val header = binding.headerLayout
        val params = header.layoutParams as? ViewGroup.MarginLayoutParams ?: return@Runnable
        // Example: a header 150 px tall, scrolled from 600 to 900, gives a target of -150, and
        // topMargin animates from 0 to -150 in 200 ms; scrolling back up targets 0.
        val target = if (lastScrollY > previousScrollY) -header.height else 0
        // animState 1 marks an animation in progress, so a new one is not started over it; a
        // margin already at its target needs none.
        if (params.topMargin == target || animState == 1) return@Runnable
        animState = 1
        val animator = android.animation.ValueAnimator.ofInt(params.topMargin, target)
        animator.duration = 200L
        animator.addUpdateListener(MarginAnimationUpdater(this, if (target == 0) 1 else 0))
        animator.addListener(AnimationStateListener(this, if (target == 0) 0 else 1))
        animator.start()
    }

    /** The find-in-page bar: show(0, 0, 0) opens it, show(1, 0, 0) closes it, 2 shows the counts. */
    val findBar: app.webtab.WebFragmentActions
        get() = uiController

    /** Runs [action] now when the fragment is resumed, otherwise at its next resume. */
    fun doFuncForeground(action: FragmentAction) {
        // Checked against the fragment's lifecycle, not the view's.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            action.invoke()
        } else {
            lifecycle.addObserver(BaseFragmentForegroundObserver(action))
        }
    }

    /**
     * Saves the page [url] under [title] as a bookmark in the top folder (the menu runs it on the
     * IO dispatcher), then tells the user on the main thread.
     */
    suspend fun addBookmark(url: String, title: String) {
        val entity = app.download.BookmarkEntity(
            app.domain.BrowserSyncManager.getEnterRespSequence(),
            app.bookmark.BookmarkType.URL,
            title,
            url,
            app.bookmark.BookmarkFolderDefaults.folderColor(AppContext.application()),
            "0",
            java.util.UUID.randomUUID().toString(),
            AppContext.now(),
        )
        // The insert runs on whatever dispatcher the caller uses; only the final callback is moved
        // to Main.
        com.ai.king.browser.db.BrowserDB.getInstance().bookmarkDao().insert(entity)
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { Callbacks.DEFAULT() }
    }

    companion object {
        /**
         * Static access to the binding for callers outside the class.
         */
        @JvmStatic
        fun bindingOf(fragment: HomeWebFragment): DownloadFragmentBinding = fragment.getBinding()

        @JvmField
        val DEFAULT_STATE = 0

        /** The same start value under the name SettingToggleClickListener reads. */
        @JvmField
        val DEFAULT_VALUE = DEFAULT_STATE

        /**
         * Serves as the empty-tab page: back stops at it, showWebPage ignores it, and every reset
         * path loads it.
         */
        private const val BLANK_URL = "about:blank"
    }
}
