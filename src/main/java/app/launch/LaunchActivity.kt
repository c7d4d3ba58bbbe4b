package app.launch

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ads.AdManager
import analytics.Analytics
import analytics.EnterRespEvent
import analytics.OpenAdShowEvent
import app.config.ConsentManager
import app.config.KvStore
import app.config.RemoteConfigDefaults
import app.databinding.ActivityLaunchBinding
import app.work.constraints2.BookmarkActivityCompanion
import app.workdb.ActivityNavigator
import base.BaseActivity
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.ui.main.MainActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The launcher screen. First run: the welcome page (privacy and terms links, Agree) and the
 * consent step; later runs: the splash with today's weather and a wait of at most 5 s for an ad.
 * Then MainActivity, or the screen a notification (KEY_NOTIFY_TYPE) or a shortcut (SHORTCUT_URL) names.
 */
abstract class LaunchActivity : BaseActivity<ActivityLaunchBinding>() {

    /** The Agree button's pulse; cancelled on the click. */
    var buttonAnimator: AnimatorSet? = null

    /** The splash progress (5 s); its end continues the launch unless consent still holds it. */
    var progressAnimator: ValueAnimator? = null

    /** Polls for a ready ad (adReadinessPoll). */
    var loadJob: Job? = null

    /** Preloads interstitials and continues after 5 s (delayedEnable); cancelled once an open ad shows. */
    var consentJob: Job? = null

    val consentManager: ConsentManager by lazy { ConsentManager(this) }

    /** The weather view model of the splash. */
    val viewModelDelegate: Lazy<AppsDialogFragment> = lazy { ViewModelProvider(this)[AppsDialogFragment::class.java] }

    /** First run: the welcome page must be agreed to. */
    var needsConsent = false
        private set

    /** The consent info request is out and has not answered yet. */
    var pendingConsentCheck = false
        private set

    /** A consent form is on screen. */
    var consentShowing = false

    /** The notification permission dialog is up; consent is requested after it. */
    var needsNotifyPermission = false

    /** Set when there is no ad to wait for: the launch goes on as soon as consent allows. */
    var resumedFromNotification = false
        set(value) {
            field = value
            if (value) continueWhenDone()
        }

    /** The launch has moved on to the next screen. */
    var readyToProceed = false
        private set

    /** A page this start was asked to open (VIEW intent or pinned shortcut). */
    var deepLinkUrl: String? = null
        private set

    private var progressDone = false

    val adPollPaused: Boolean
        get() = isPaused || consentShowing

    override fun createViewBinding() = ActivityLaunchBinding.inflate(layoutInflater)

    override fun setupWindowFlags() {
        fullScreen = true
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        deepLinkUrl = intent.getStringExtra("SHORTCUT_URL")
            ?: intent.dataString?.takeIf { intent.action == Intent.ACTION_VIEW }
        needsConsent = !KvStore.getBoolean("IS_AGREE", false)
        Analytics.reportEvent(if (needsConsent) "Kib_Launch_first" else "Kib_Launch_splash")

        // The splash shows today's weather; a later sign-in (enter response) refreshes it.
        val weather = viewModelDelegate.value
        val weatherCallback = WelcomeClickListener(this, 3)
        weather.weatherData.observe(this) { weatherCallback(it) }
        lifecycleScope.launch { loadWeatherCoroutine(weather) }

        LiveEventBus.get<Any>(AD_LOAD_EVENT).observe(this, WelcomeObserver(this, 0))
        LiveEventBus.get<Any>(OpenAdShowEvent::class.java.name).observe(this, WelcomeObserver(this, 1))
        LiveEventBus.get<Any>(EnterRespEvent::class.java.name).observe(this, WelcomeObserver(this, 2))

        lifecycleScope.launch { ForegroundStarter(this@LaunchActivity).run() }

        // The intro fade; its end picks the welcome page or the splash.
        val intro = ObjectAnimator.ofFloat(binding.root, View.ALPHA, 0f, 1f).setDuration(400L)
        intro.addListener(WelcomeAnimListener(this, 2))
        intro.start()
    }

    /** Starts the splash progress, the ad poll and the 5 s ad wait. */
    fun startLoading() {
        if (readyToProceed || progressAnimator != null) return
        binding.progressbar.visibility = View.VISIBLE
        binding.progressbar.alpha = 1f
        val animator = ValueAnimator.ofInt(0, 100).setDuration(AD_WAIT_MS)
        animator.addUpdateListener { binding.progressbar.progress = it.animatedValue as Int }
        // What ModeAnimatorListener kind 1 does (that class also serves SwitchTabActivity2 and
        // DownloadHelpActivity, so the start does not wait for those screens to build).
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                progressDone = true
                loadJob?.cancel(null)
                if (!checkConsent() && !pendingConsentCheck) proceed(false)
            }
        })
        progressAnimator = animator
        animator.start()
        loadJob = lifecycleScope.launch { adReadinessPoll(true, false) }
        consentJob = lifecycleScope.launch { delayedEnable() }
    }

    /** An ad is ready: stop waiting and go on with it. */
    fun showLoading(tag: String) {
        if (readyToProceed) return
        Analytics.reportEventWithArg("Kib_Launch_ad_ready", tag)
        proceed(true)
    }

    /** Asks the consent SDK for the consent state; the answer comes back through tryProceed. */
    fun requestConsent() {
        pendingConsentCheck = true
        // A consent service that never answers must not hold the start.
        lifecycleScope.launch {
            kotlinx.coroutines.delay(CONSENT_TIMEOUT_MS)
            if (pendingConsentCheck && !consentShowing) tryProceed(false)
        }
        try {
            consentManager.requestConsentInfo(
                KvStore.getString("TEST_GDPR_ID", null),
                KvStore.getBoolean("TEST_JUST_SHOW_GDPR", false),
                ConsentCompleteListener(this)
            )
        } catch (t: Throwable) {
            t.printStackTrace()
            tryProceed(false)
        }
    }

    /** True while a consent form or the notification permission still holds the launch. */
    fun checkConsent(): Boolean = consentShowing || needsNotifyPermission

    /** Consent is settled (formShown: a form was answered): apply it and go on if the wait is over. */
    fun tryProceed(formShown: Boolean) {
        pendingConsentCheck = false
        consentShowing = false
        val prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        lifecycleScope.launch { GdprConsentJob(this@LaunchActivity, prefs, "IABTCF_TCString").run() }
        if (formShown) Analytics.reportEvent("Gdpr_done")
        continueWhenDone()
    }

    private fun continueWhenDone() {
        if (readyToProceed || pendingConsentCheck || checkConsent()) return
        if (progressDone || resumedFromNotification) {
            lifecycleScope.launch { WelcomeDelayJob(this@LaunchActivity, "consent").run() }
        }
    }

    /** Leaves the launch for the next screen, once; withAd shows the start interstitial on the way. */
    fun proceed(withAd: Boolean) {
        if (readyToProceed || isFinishing || isDestroyed) return
        readyToProceed = true
        loadJob?.cancel()
        consentJob?.cancel()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        openNext()
        if (withAd && BaseApplication.isAdsEnabled) {
            AdManager.showInsertAd(this, "Ad_Start_Insert")
        }
        finish()
    }

    /** MainActivity, then the screen that a notification or shortcut asked for. */
    private fun openNext() {
        val type = intent.getIntExtra("KEY_NOTIFY_TYPE", -1)
        val main = Intent(this, MainActivity::class.java)
        if (type != -1) main.putExtras(intent)
        startActivity(main)
        if (type != -1) {
            Analytics.reportEventWithArg("Kib_Notify_open", type.toString())
        }
        // The types are NotifyConstants.type* (that object waits on app.analytics.AnalyticsEvents).
        when (type) {
            1 /* typeDownload */ -> ActivityNavigator.openDownloadList(this, true)
            2 /* typeCleanHome */, 3 /* typeInstall */, 4 /* typeUninstall */ ->
                openScreen("com.ai.king.browser.ui.garbage.ui.GarbageActivity")
            // A news push's button names its article (KEY_NOTIFY_OTHER): the list opens it over itself.
            5 /* typeNews */ -> startActivity(
                Intent().setClassName(this, "com.ai.king.browser.ui.news.NewsListActivity").putExtras(intent)
                    .putExtra("NEWS_ID", intent.getStringExtra("KEY_NOTIFY_OTHER")?.toLongOrNull() ?: -1L)
                    .putExtra("PUSH_TO", true)
            )
            6 /* typeSearch */ -> ActivityNavigator.startSearch(this, "", null, type)
            7 /* typeScan */ -> openScreen("com.ai.king.browser.ui.focus.FocusActivity")
            8 /* typeProcess */, 11 /* typeBoostHome */ -> ActivityNavigator.startTask(this, true)
            9 /* typeWeather */ -> openScreen("com.ai.king.browser.weather.WeatherActivity")
            12 /* typeLucky */ -> {
                // The remote config's address, as RemoteConfigDefaults.applyRemoteConfig stored it.
                val url = intent.getStringExtra("KEY_NOTIFY_OTHER")
                    ?: KvStore.getString("dailylucky_url", null)?.takeIf { it.isNotEmpty() }
                    ?: RemoteConfigDefaults.defaults["dailylucky_url"] as String
                BookmarkActivityCompanion.openUrl(this, url, false)
            }
            // The daily report (10) is the File tab of MainActivity, which reads the type.
            else -> deepLinkUrl?.let { BookmarkActivityCompanion.openUrl(this, it, false) }
        }
    }

    private fun openScreen(className: String) {
        startActivity(Intent().setClassName(this, className).putExtras(intent))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == NOTIFY_PERMISSION_REQUEST && needsNotifyPermission) {
            needsNotifyPermission = false
            requestConsent()
        }
    }

    override fun onResume() {
        super.onResume()
        continueWhenDone()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The launch cannot be skipped with back; leaving it ends the start.
        if (needsConsent && !readyToProceed) super.onBackPressed()
    }

    override fun onDestroy() {
        buttonAnimator?.removeAllListeners()
        buttonAnimator?.cancel()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        super.onDestroy()
    }

    companion object {
        /** Posted by the ads side when an open ad has loaded. */
        const val AD_LOAD_EVENT = "AdLoadEvent"
        private const val AD_WAIT_MS = 5000L
        private const val CONSENT_TIMEOUT_MS = 5000L
        private const val NOTIFY_PERMISSION_REQUEST = 1444
    }
}
