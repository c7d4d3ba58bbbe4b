package app.home2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import analytics.RetentionRecord
import analytics.ToggleFlag
import app.browser.chrome.WebViewHost
import app.activity.ActivityHelper
import app.databinding.ActivityMainBinding
import app.browser.settings.DeeplinkDialog
import app.browser.settings.ScoreDialogFragment
import app.config.DefaultBrowserHelper
import app.config.KvStore
import app.file.category.SingletonProvider
import app.util.AppSupportUtils
import dialogs.GuideNotifyDialog
import app.file.category.FileCategoryFragment
import app.navi.NavViewModel
import app.notify.service.NotifyConstants
import app.sort.DeeplinkState
import app.screenshot.TabManager
import app.tab.Tab
import app.webtab.HomeWebFragment
import base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import util.ViewUtils

/**
 * The main screen: the Home web tab and the File tab in nav_host_fragment, switched by the bottom
 * bar (Home, File, tab counter, Mine); Mine opens the settings sheet.
 */
abstract class MainActivityBase : BaseActivity<ActivityMainBinding>() {

    val tabNavigator = TabNavigator(this)

    /** The tab on screen. */
    var tabHolder: Tab<*>? = null

    /** The Home model, made with the screen so the first tab finds its data started. */
    val viewModel: Lazy<NavViewModel> = lazy { ViewModelProvider(this)[NavViewModel::class.java] }

    /** A daily-lucky event asked to close the Mine sheet; DismissDialogTask clears it. */
    var dailyLuckyPending = false

    /** The File tab's first load has started; later shows of the tab don't start it again. */
    var loadingBlocked = false
        private set

    override fun createViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        // The tab list and its web view belong to this screen: a new screen starts them afresh.
        TabManager.resetTabs()
        TabManager.tabFactory = tabNavigator
        TabManager.browser = WebViewHost(this)
        viewModel.value
        val bar = binding.bottomBar
        ViewUtils.setOnClick(bar.llHome) { showHomeTab() }
        ViewUtils.setOnClick(bar.llFile) { showFileTab() }
        ViewUtils.setOnClick(bar.llTabs) {
            startActivity(Intent().setClassName(this, SWITCH_TAB_ACTIVITY))
        }
        ViewUtils.setOnClick(bar.llMine) {
            Analytics.reportEvent("Kib_Mine_click")
            HomeClickHandler(this, 0)(null)
        }

        LiveEventBus.get<Any>(ToggleFlag::class.java.name).observe(this, HomeUpdateObserver(this, 2))
        LiveEventBus.get<Any>(RetentionRecord::class.java.name).observe(this, HomeUpdateObserver(this, 1))

        // After a process restart the fragments come back by themselves; pick the one on screen.
        if (savedInstanceState != null) {
            val restored = supportFragmentManager.fragments.firstOrNull { !it.isHidden }
            tabHolder = restored as? Tab<*>
        }
        if (tabHolder == null) {
            if (intent.getIntExtra("KEY_NOTIFY_TYPE", -1) == NotifyConstants.typeDailyReport) showFileTab() else showHomeTab()
        }
        lifecycleScope.launch { DynamicShortcutsTask(this@MainActivityBase)() }
        // Back goes to the tab on screen first (the web page's history); otherwise the screen closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (tabHolder?.onBackPressed() == true) return
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    fun showHomeTab() {
        TabManager.selectTabOfClass(HomeWebFragment::class.java, "")
    }

    fun showFileTab() {
        val file = tabNavigator.findFragment(FileCategoryFragment::class.java)
            ?: FileCategoryFragment() as Tab<*>
        tabNavigator.switchTab(tabHolder, file)
    }

    fun setBottomBarVisible(visible: Boolean) {
        binding.bottomBar.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The Home tab has restored or reset its page: the bar shows again with the current count. */
    fun onHomeRestored() {
        if (tabHolder is HomeWebFragment) setBottomBarVisible(true)
        HomeUpdateObserver(this, 0).onChanged(Unit)
    }

    fun showLoading(started: Boolean) {
        loadingBlocked = started
    }

    /** Leaves a page's full-screen video: system bars back, portrait, and the bottom bar if asked. */
    fun exitFullscreen(showBar: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (showBar) setBottomBarVisible(true)
    }

    override fun onResume() {
        super.onResume()
        HomeUpdateObserver(this, 0).onChanged(Unit)
        // The feature card the server's link answer left (BackgroundActions) shows once over the main
        // screen, for the item types DeeplinkDialog builds a card for (news, clean, process, download,
        // weather); the dialog clears the state only after building one.
        if (DeeplinkState.pendingResult?.itemType in listOf(1, 3, 4, 5, 6) && !DeeplinkState.isShowing) {
            DeeplinkState.isShowing = true
            DeeplinkDialog().show(supportFragmentManager)
        } else {
            showGuides()
        }
    }

    /** The notification guide and the rate-us dialog each show once a main screen. */
    private var notifyGuideShown = false
    private var scoreShown = false

    /**
     * The guides the main screen shows as it comes back, one at a time, each once a main screen: the
     * notification guide while notifications are off (after the first check, which asks for them
     * itself); once they are on through it, RESET_NOTIFICATION_GUIDE counts it and refreshes the
     * toolbar notification. Else the rate-us dialog, once the user came back from other screens
     * (DefaultBrowserHelper.shownCount) and has not rated, or always with the test screen's switch.
     */
    private fun showGuides() {
        val manager = supportFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag("GuideNotifyDialog") != null ||
            manager.findFragmentByTag(SCORE_TAG) != null
        ) return
        if (!notifyGuideShown && !KvStore.getBoolean("FIRST_CHECK_NOTIFY", true) &&
            !AppSupportUtils.isNotificationEnabled(true)
        ) {
            notifyGuideShown = true
            GuideNotifyDialog().apply { onLaterClick = { SingletonProvider.RESET_NOTIFICATION_GUIDE.invoke() } }.show(manager)
        } else if (!scoreShown && (KvStore.getBoolean("TEST_SHOW_SCORE_DIALOG", false) ||
                (DefaultBrowserHelper.shownCount >= SCORE_AFTER_SCREENS && !KvStore.getBoolean("KEY_SCORE_RATED", false)))
        ) {
            scoreShown = true
            ScoreDialogFragment().show(manager, SCORE_TAG)
        }
    }

    /** A page started for the web tab (ActivityHelper.startActivity with KEY_URL) opens there. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val url = intent.getStringExtra(ActivityHelper.KEY_URL)
        if (!url.isNullOrEmpty()) TabManager.selectTabOfClass(HomeWebFragment::class.java, url)
    }

    /**
     * The search screen opened for a result (a web page's top bar, ActivityNavigator.startSearch)
     * answers (result 1331) the typed address, or the engine's search URL for it: the web tab opens it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val url = data?.getStringExtra("KEY_RESULT_SEARCH_URL")
        if (resultCode == 1331 && !url.isNullOrEmpty()) {
            TabManager.selectTabOfClass(HomeWebFragment::class.java, url)
        }
    }

    companion object {
        private const val SWITCH_TAB_ACTIVITY = "com.ai.king.browser.ui.tab.SwitchTabActivity"
        private const val SCORE_TAG = "ScoreDialogFragment"

        /** Screens (news list, bookmarks, weather) visited before the rate-us dialog shows. */
        private const val SCORE_AFTER_SCREENS = 3
    }
}
