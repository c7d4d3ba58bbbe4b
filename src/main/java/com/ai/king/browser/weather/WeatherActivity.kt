/*
 * The weather screen builds its layout, wires each info icon to an anchored tip and binds the
 * ViewModel's LiveData streams to handlers that fill in weather, air quality, location, forecasts,
 * alerts, background and city name. Network state gates the flow: while no validated connection
 * has been seen, needsNetworkCheck stays true, the content is hidden and onResume skips the
 * location check. Once a connection is seen, every resume runs checkLocationPermission. That check
 * moves through permission, then the device location setting, then a location request, and uses
 * three flags to avoid prompting again on the resume that follows a prompt. A native ad is loaded
 * into adContainer during setup and loaded again on resume after an install event arrives.
 */
package com.ai.king.browser.weather

import ads.AdManager
import ads.showNativeAd
import analytics.Analytics
import analytics.InstallRecord
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.work.constraints2.AppContext
import base.BaseActivity
import com.ai.king.browser.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.hjq.permissions.XXPermissions
import app.config.DefaultBrowserHelper
import app.config.DialogHelper
import app.config.KvStore
import app.config.ScreenUtils
import app.databinding.WeatherBinding
import statusbar.StatusBarUtils
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import fonts.TypefaceProvider
import app.weather.DailyForecastUpdater
import forecast.ForecastItemDecoration
import app.weather.HourlyAdapter
import app.weather.HourlyForecastUpdater
import app.weather.InfoPopupWindow
import app.weather.LocationPermissionCallback
import app.weather.TemperatureAdapter
import app.weather.WeatherLoadedCallback
import app.weather.WeatherViewModel
import app.weather.WeatherHelper
import app.weather.WeatherUiHandler
import app.jobs.JobApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location.FusedLocationHelper
import app.location.LocationProvider
import app.location.SystemLocationHelper
import app.ads.MultiFormatAdLoader
import app.ui.popup.SuggestPopup
import app.ui.popup.AnchoredPopupWindow
import views.setOnSafeClickListener

class WeatherActivity : BaseActivity<WeatherBinding>() {

    override val binding
        get() = rootBinding as WeatherBinding

    var tipPopup: SuggestPopup? = null
    /**
     * Scoped to this activity by viewModels, so the same instance survives configuration changes.
     */
    internal val viewModel by viewModels<WeatherViewModel>()
    /**
     * Loader of the current native ad. loadNativeAd destroys and replaces it on each call, and
     * onDestroy releases it.
     */
    var nativeAd: MultiFormatAdLoader? = null

    /** True while the native ad's request is still out (its loader is pending). */
    val adLoading: Boolean
        get() = nativeAd?.state == app.status.OmState.OM_PENDING
    override val isAdEnabled: Boolean = true
    /**
     * Set by an InstallRecord event on the bus. The next onResume clears it, empties adContainer
     * and requests a new native ad.
     */
    var needsRefresh = false
    val marginPx = ScreenUtils.dpToPx(28)

    var autoRefreshEnabled = true

    // Location permission prompts
    var isGpsPromptShown = false
    /**
     * Starts at -1. The permission prompt sets it to 1. When permission and location are both on,
     * a value of 0 or 1 means access was just obtained, so cached weather is dropped. When
     * permission is granted but location is off, 1 is reset to -1 instead.
     */
    var locationRequestState = -1
    /**
     * Alternates on non-forced calls while permission is missing, so a prompt is shown at most
     * every other time.
     */
    var isPermissionPromptShown = false

    var pendingJob: kotlinx.coroutines.Job? = null

    /** The running wait for GPS or Wi-Fi to come on, which relaunches the screen (one at a time). */
    @JvmField
    var refreshJob: kotlinx.coroutines.Job? = null

    // Set while no working network connection has been seen
    var needsNetworkCheck = true

    /**
     * Without the DPLK_WEATHER flag, back works as usual. With it, a dialog is shown around the
     * result of a loading-style interstitial call, and the dialog's completion block shows the
     * interstitial again and then finishes the activity.
     */
    override fun onBackPressed() {
        val canExit = KvStore.getBoolean("DPLK_WEATHER", false)
        if (canExit) {
            DialogHelper.showDialogAndDismiss(
                supportFragmentManager,
                AdManager.showInsertAd(
                    this,
                    "Ad_Weather_Insert",
                    showLoading = true,
                ),
            ) {
                AdManager.showInsertAd(this, "Ad_Weather_Insert")
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after base teardown so the ad loader does not outlive the screen.
        nativeAd?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops location updates whenever the screen leaves the foreground.
        // checkLocationPermission requests them again on a later resume.
        LocationProvider.removeUpdates()
    }

    /**
     * Counts as connected only when an active network reports both INTERNET and VALIDATED. A
     * network that is up but not validated, such as one behind a captive portal, is treated as
     * offline.
     */
    override fun updateNetworkState() {
        // Falls back to the app-wide context when applicationContext is null.
        val context = applicationContext ?: AppContext.get()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val isConnected =
            network != null &&
                capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        if (isConnected) {
            // 恢复显示
            binding.noNetworkLayout.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            // The ad slot is made visible only if a native ad has loaded, so an empty container
            // does not appear.
            if (AdManager.hasNativeAdLoaded()) {
                binding.adContainer.visibility = View.VISIBLE
            }
        } else {
            // 处理无网络状态
            needsNetworkCheck = true
            binding.scrollView.visibility = View.GONE
            binding.noNetworkLayout.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Only check the network state again while no connection has been seen
        if (needsNetworkCheck) {
            // Same test as updateNetworkState. It is repeated here so the view-restoring call
            // happens only once a connection is actually back.
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            val isConnected =
                network != null &&
                    capabilities != null &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            if (isConnected) {
                // 恢复显示
                needsNetworkCheck = false
                updateNetworkState()
            }
        }
        // Read after the block above, so the location check runs on the very resume that first
        // sees a connection. While offline it does not run from here.
        if (!needsNetworkCheck) {
            lifecycleScope.launch {
                checkLocationPermission(false)
            }
        }
        if (needsRefresh) {
            needsRefresh = false
            // Empties the slot before a new ad is requested for it.
            binding.adContainer.removeAllViewsInLayout()
            loadNativeAd(forceReload = false)
        }
    }

    override fun createBinding(): WeatherBinding = WeatherBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        // Counts each time this screen's views are set up.
        DefaultBrowserHelper.shownCount++
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.FF1e1e26))
        StatusBarUtils.setStatusBarLightMode(window, false)
        Analytics.reportEvent("Weather_pg_enter")

        // Content stays invisible until the first weatherInfo value arrives; the observer below
        // then sets alpha to 1.
        binding.scrollView.alpha = 0f
        // Pads the top bar by the status bar height so its content sits below the status bar.
        binding.topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.tvCity.typeface = TypefaceProvider.getMediumTypeface()
            binding.textView31.typeface = JobApi.createLightTypeface()
        }

        binding.tvRefresh.setOnSafeClickListener {
            viewModel.loadWeather()
        }

        binding.ivBack.setOnSafeClickListener {
            onBackPressed()
        }

        binding.ivLocation.setOnSafeClickListener {
            // The location button passes force = true, so it prompts even right after a prompt was
            // shown.
            checkLocationPermission(true)
        }

        // 初始化每小时预报
        binding.hourlyRecycler.apply {
            layoutManager = LinearLayoutManager(this@WeatherActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = HourlyAdapter()
            addItemDecoration(ForecastItemDecoration(this@WeatherActivity))
        }

        binding.dailyRecycler.apply {
            layoutManager = LinearLayoutManager(this@WeatherActivity)
            adapter = TemperatureAdapter()
        }

        // Each info icon carries its tip text as a view tag under WEATHER_ITEM_TAG_5 and uses the
        // label beside it as the title. No tip appears while the tag is null or empty.
        binding.ivDewInfo.setOnSafeClickListener {
            val title = binding.textView34.text.toString()
            val content = binding.ivDewInfo.getTag(R.id.WEATHER_ITEM_TAG_5) as String?
            if (!content.isNullOrEmpty()) {
                showTip(binding.ivDewInfo, title, content)
            }
        }

        binding.ivHumidityInfo.setOnSafeClickListener {
            val title = binding.textView20.text.toString()
            val content = binding.ivHumidityInfo.getTag(R.id.WEATHER_ITEM_TAG_5) as String?
            if (!content.isNullOrEmpty()) {
                showTip(binding.ivHumidityInfo, title, content)
            }
        }

        binding.ivPressureInfo.setOnSafeClickListener {
            val title = binding.textView23.text.toString()
            val content = binding.ivPressureInfo.getTag(R.id.WEATHER_ITEM_TAG_5) as String?
            if (!content.isNullOrEmpty()) {
                showTip(binding.ivPressureInfo, title, content)
            }
        }

        binding.ivRainInfo.setOnSafeClickListener {
            val title = binding.textView18.text.toString()
            val content = binding.ivRainInfo.getTag(R.id.WEATHER_ITEM_TAG_5) as String?
            if (!content.isNullOrEmpty()) {
                showTip(binding.ivRainInfo, title, content)
            }
        }

        binding.ivUviInfo.setOnSafeClickListener {
            val title = binding.textView19.text.toString()
            val content = binding.ivUviInfo.getTag(R.id.WEATHER_ITEM_TAG_5) as String?
            if (!content.isNullOrEmpty()) {
                showTip(binding.ivUviInfo, title, content)
            }
        }

        binding.rlUnit.setOnSafeClickListener {
            WeatherHelper.toggleUnit()
        }

        binding.ivVisibilityInfo.setOnSafeClickListener {
            val title = binding.textView22.text.toString()
            val content = binding.ivVisibilityInfo.getTag(R.id.WEATHER_ITEM_TAG_5) as String?
            if (!content.isNullOrEmpty()) {
                showTip(binding.ivVisibilityInfo, title, content)
            }
        }

        // Only flags the ad for reload. The actual reload waits for the next onResume.
        EventBus.get<Any>(InstallRecord::class.java.name).observe(this) {
            needsRefresh = true
        }

        viewModel.weatherInfo.observe(this) {
            binding.scrollView.alpha = 1f
        }
        viewModel.weatherInfo.observe(this, Observer(WeatherUiHandler(this, 5)))
        viewModel.airData.observe(this, Observer(WeatherUiHandler(this, 6)))
        viewModel.locationInfo.observe(this, Observer(WeatherUiHandler(this, 9)))

        viewModel.hourlyData.observe(
            this,
            Observer(DailyForecastUpdater(this)),
        )

        viewModel.dailyData.observe(
            this,
            Observer(HourlyForecastUpdater(this)),
        )

        // airData drives the AQI view as well as its handler: a null value hides the view.
        viewModel.airData.observe(this) {
            binding.aqiView.visibility = if (it == null) View.GONE else View.VISIBLE
        }

        // Shows the last stored city until cityName emits. A missing value shows an empty label.
        binding.tvCity.text =
            KvStore.getString("KEY_LAST_LOC_CITY", null) ?: ""

        viewModel.alertData.observe(
            this,
            Observer<Any?> { WeatherLoadedCallback(this).invoke(it) },
        )

        viewModel.backgroundData.observe(this) {
            // Only Int values are applied, as background resource ids. Any other value is ignored.
            if (it is Int) binding.root.setBackgroundResource(it)
        }

        viewModel.cityName.observe(this) {
            binding.tvCity.text = it
        }

        // The first load passes forceReload = false.
        loadNativeAd(false)
    }

    /**
     * Chooses the placement by which half of the screen the icon sits in. For example, on a 2000
     * px screen the middle is 1000. An icon at y = 1200 gets placement (1, 3) with a 12 dp
     * negative offset, and one at y = 400 gets (2, 3) with a 12 dp positive offset.
     */
    fun showTip(anchor: View, title: String, content: String) {
        val popup = InfoPopupWindow(this, title, content)

        // 记录当前坐标
        val anchorArray = IntArray(2)
        anchor.getLocationOnScreen(anchorArray)
        val anchorY = anchorArray[1]

        // 获取初始屏幕高度并计算中间位置
        val screenHeight = ScreenUtils.getScreenHeight()
        val screenMiddle = screenHeight / 2
        if (anchorY > screenMiddle) {
            popup.showAnchored(anchor, 1, 3, -ScreenUtils.dpToPx(12))
        } else {
            popup.showAnchored(anchor, 2, 3, ScreenUtils.dpToPx(12))
        }
    }

    // region Functions

    fun loadNativeAd(forceReload: Boolean) {
        // The previous loader is destroyed before being replaced, so the field never holds more
        // than one loader. The delegate reveals the container when AdManager invokes it.
        nativeAd?.destroy()
        nativeAd = AdManager.showNativeAd(
            activity = this,
            container = binding.adContainer,
            adPlaceId = "Ad_Weather_Native",
            layoutResId = R.layout.layout_native_ad_template,
            forceReload = forceReload,
            adDelegate = {
                binding.adContainer.visibility = View.VISIBLE
            },
        )
    }
    // endregion

    // region Companion objects
    companion object {
        /** The screen's view binding, as the ad delegate reads it. */
        @JvmStatic
        fun getBinding(activity: WeatherActivity): WeatherBinding = activity.binding as WeatherBinding

        /** The screen's view binding, as the weather callbacks read it. */
        @JvmStatic
        fun binding(activity: WeatherActivity): WeatherBinding = activity.binding

        /** Opens the weather screen. */
        @JvmStatic
        fun start(context: android.content.Context) {
            app.workdb.Screens.start(context, android.content.Intent(context, WeatherActivity::class.java))
        }

        /**
         * Same as start, for callers that hold an Activity.
         */
        @JvmStatic
        fun openWeather(activity: android.app.Activity) = start(activity)

        /** Asks for location (and GPS) as the location button does; force prompts again. */
        @JvmStatic
        @JvmName("checkLocationPermissionFor")
        fun checkLocationPermission(activity: WeatherActivity, force: Boolean) = activity.checkLocationPermission(force)

        /**
         * Waits 300 ms, then starts WeatherActivity from the application context if this instance
         * is still alive. NEW_TASK is needed when starting from a non-activity context. CLEAR_TOP
         * with SINGLE_TOP reuses an existing instance instead of stacking a new one. Any exception
         * from startActivity is printed and swallowed.
         */
        @JvmStatic
        suspend fun relaunchAfterDelay(activity: WeatherActivity) {
            delay(300)
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    val intent = Intent(activity, WeatherActivity::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    AppContext.get().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Three stages. Without location permission, it asks for permission. With permission but
         * device location off, it asks for location to be turned on. With both, it may drop cached
         * weather and then requests a location, reloading weather in the callback.
         */
        fun WeatherActivity.checkLocationPermission(force: Boolean) {
            if (!XXPermissions.isGranted(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            ) {
                // A non-forced call right after a prompt only clears the flag. The permission
                // dialog pauses and resumes the activity, and that resume must not prompt again.
                // The next non-forced call prompts again.
                if (!force && isPermissionPromptShown) {
                    isPermissionPromptShown = false
                } else {
                    isPermissionPromptShown = true
                    // Lets the granted branch later report the grant and drop cached weather.
                    locationRequestState = 1
                    Analytics.reportEvent("KiB_Perm_location_show")
                    XXPermissions.with(this)
                        .permission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        )
                        .request(
                            LocationPermissionCallback(this),
                        )
                    // Weather loads immediately without waiting for the dialog's answer.
                    viewModel.loadWeather()
                }
                binding.ivLocation.visibility = View.VISIBLE
            } else {
                val isLocationEnabled = LocationProvider.isLocationEnabled(applicationContext)
                if (!isLocationEnabled) {
                    // Permission was granted after the prompt but location is off. The grant is
                    // reported here and the state reset, so a later call with location on takes
                    // the else path and keeps the cache.
                    if (locationRequestState == 1) {
                        locationRequestState = -1
                        Analytics.reportEvent("KiB_Perm_location_open")
                    }
                    if (!force && isGpsPromptShown) {
                        isGpsPromptShown = false
                    } else {
                        isGpsPromptShown = true
                        val context = applicationContext
                        // Prefer the fused provider when Google Play services are available
                        val gmsAvailable = try {
                            GoogleApiAvailability.getInstance()
                                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                        } catch (e: NoClassDefFoundError) {
                            false
                        }
                        (if (gmsAvailable) FusedLocationHelper(context) else SystemLocationHelper(context)).request {
                            viewModel.loadWeather()
                        }
                        // Loads once now; the helper's callback loads again when it is invoked.
                        viewModel.loadWeather()
                    }
                    binding.ivLocation.visibility = View.VISIBLE
                } else {
                    // For 0 or 1, access was just obtained. The running load is cancelled and
                    // cached weather and the alert request time are cleared. In these cases
                    // weather reloads only through the location request below, so fresh data is
                    // fetched. Any other state loads weather at once.
                    when (locationRequestState) {
                        0 -> {
                            locationRequestState = -1
                            Analytics.reportEvent("KiB_Perm_gps_open")
                            viewModel.job?.cancel()
                            KvStore.remove("KEY_WEATHER_CACHE_TIME")
                            KvStore.remove("KEY_WEATHER_CACHE")
                            KvStore.remove("KEY_CURRENT_WEATHER")
                            KvStore.remove("KEY_CURRENT_WEATHER_TIME")
                            // Here the value comes before the key; 0 resets the stored alert
                            // request time.
                            KvStore.put(0L, "WEATHER_ALERT_REQ_TIME")
                            binding.ivLocation.visibility = View.GONE
                        }
                        1 -> {
                            locationRequestState = -1
                            Analytics.reportEvent("KiB_Perm_location_open")
                            viewModel.job?.cancel()
                            KvStore.remove("KEY_WEATHER_CACHE_TIME")
                            KvStore.remove("KEY_WEATHER_CACHE")
                            KvStore.remove("KEY_CURRENT_WEATHER")
                            KvStore.remove("KEY_CURRENT_WEATHER_TIME")
                            KvStore.put(0L, "WEATHER_ALERT_REQ_TIME")
                            binding.ivLocation.visibility = View.GONE
                        }
                        else -> {
                            binding.ivLocation.visibility = View.GONE
                            viewModel.loadWeather()
                        }
                    }
                    // Runs whenever permission and location are both on, after the state handling
                    // above. Its callback reloads weather.
                    LocationProvider.requestLocation(this) {
                        viewModel.loadWeather()
                    }
                }
            }
        }
    }
    // endregion
}
