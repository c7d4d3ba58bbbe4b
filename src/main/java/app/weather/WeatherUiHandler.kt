/*
 * Implements one function type whose behaviour is chosen by the kind number fixed at construction,
 * so a single class can serve as observer or click handler for WeatherActivity. invoke casts each
 * event to the type its kind expects and routes it. Kinds 0 and 1 go to location handling, 5 to
 * the weather view update, 6 to the place name, 7 to background loading and 9 to session values.
 * Every other kind is treated as a click. The weather and background paths both read the
 * activity's view model and load into the same ivBg ImageView with Glide.
 */
package app.weather

import android.content.Intent
import android.location.Location
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.ai.king.browser.weather.WeatherActivity
import com.bumptech.glide.Glide

import app.account.SearchResults
import app.account.SessionState
import app.config.KvStore
import app.ui.search.ItemClickListener
import app.ui.popup.ActionItem
import app.ui.popup.AnchoredPopupWindow
import app.ui.popup.SuggestPopup
import app.util.ColorEvaluator
import app.weather.CurrentWeather
import app.weather.LocationInfo
import app.work.constraints2.AppContext
import kotlinx.coroutines.launch

/**
 * Callbacks for WeatherActivity.
 *
 * [kind] selects which callback an instance runs: location updates,
 * weather data, location name, background data, session data or a click.
 */
class WeatherUiHandler(
    val activity: WeatherActivity,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * The cast runs before dispatch, so an event whose type does not match the kind throws
     * ClassCastException. A null event passes any of these nullable casts.
     */
    override fun invoke(event: Any?) {
        when (kind) {
            0, 1 -> onLocationDetected(event as Location?)

            // Weather data
            5 -> onWeatherDataLoaded(event as CurrentWeather?)

            // Resolved location info (city name, etc.)
            6 -> {
                val location = event as LocationInfo?
                if (location != null) {
                    WeatherActivity.binding(activity).tvLocation.text = location.name
                }
            }

            // Background data
            7 -> onSearchResultsLoaded(event as SearchResults?)

            // Session data
            9 -> onSessionDataLoaded(event as SessionState?)

            else -> onButtonClicked(event as View?)
        }
    }

    /**
     * The Location value is never read. Kind 0 asks the view model for weather on every update.
     * Any other kind does so only while autoRefreshEnabled is true, and clears the flag first so
     * later updates are ignored.
     */
    fun onLocationDetected(location: Location?) {
        when (kind) {
            0 -> activity.viewModel.loadWeather()
            else -> {
                if (activity.autoRefreshEnabled) {
                    activity.autoRefreshEnabled = false
                    activity.viewModel.loadWeather()
                }
            }
        }
    }

    /**
     * Kinds 2, 4, 12, 13, 14 and the fallback each show a tip anchored to the clicked view using
     * two string resources. They do nothing when the view is null.
     */
    fun onButtonClicked(view: View?) {
        when (kind) {
            2 -> {
                if (view != null) {
                    activity.showTip(
                        view,
                        activity.getString(2131821272),
                        activity.getString(2131821278)
                    )
                }
            }

            3 -> {
                val list = ArrayList<ActionItem>()
                list.add(ActionItem(0, 2131820551))
                list.add(ActionItem(0, 2131820552))
                // The popup is stored in tipPopup on the activity before being shown anchored to
                // rlUnit with the fixed arguments below.
                val popup = SuggestPopup(activity, list, ItemClickListener(activity, 1))
                activity.tipPopup = popup
                AnchoredPopupWindow.showAnchored(
                    popup,
                    activity.viewBinding.rlUnit,
                    2,
                    3,
                    0,
                    32
                )
            }

            4 -> {
                if (view != null) {
                    activity.showTip(
                        view,
                        activity.getString(2131821279),
                        activity.getString(2131821280)
                    )
                }
            }

            8 -> {
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                // The earlier refresh job is cancelled before the WifiCheckCoroutine job replaces
                // it in refreshJob, so the previous one does not keep running alongside the new
                // one.
                activity.refreshJob?.cancel()
                activity.refreshJob = activity.lifecycleScope.launch(block = WifiCheckCoroutine(activity, null))
            }

            10 -> activity.onBackPressed()

            11 -> WeatherActivity.checkLocationPermission(activity, true)

            12 -> {
                if (view != null) {
                    activity.showTip(
                        view,
                        activity.getString(2131821226),
                        activity.getString(2131821227)
                    )
                }
            }

            13 -> {
                if (view != null) {
                    activity.showTip(
                        view,
                        activity.getString(2131821238),
                        activity.getString(2131821239)
                    )
                }
            }

            14 -> {
                if (view != null) {
                    activity.showTip(
                        view,
                        activity.getString(2131821204),
                        activity.getString(2131821205)
                    )
                }
            }

            else -> {
                if (view != null) {
                    activity.showTip(
                        view,
                        activity.getString(2131821257),
                        activity.getString(2131821258)
                    )
                }
            }
        }
    }

    /**
     * Updates the weather UI from [CurrentWeather] and loads the background
     * for the current [SearchResults].
     */
    private fun onWeatherDataLoaded(weather: CurrentWeather?) {
        if (weather == null) return

        val binding = WeatherActivity.binding(activity)

        // Text data
        binding.tvTemp.text = weather.temp?.toString()
        binding.tvDate.text = WeatherHelper.todayText()
        binding.tvCondition.text = weather.condition?.name
        binding.tvSummary.text = weather.summary?.text
        binding.tvDescription.text = weather.details?.description
        // A missing humidity shows 0%.
        binding.tvHumidity.text = "${(weather.details?.humidity ?: 0).toInt()}%"

        // Air quality gauge
        val aqi = (weather.airQuality?.aqi ?: 0).toInt()
        binding.tvAqi.text = aqi.toString()
        val aqiView = binding.aqiView
        val maxValue = aqiView.maxValue
        // Gauge progress is the index capped at maxValue. For example, aqi 120 with maxValue 300
        // gives 0.4, and any value above the cap fills the gauge.
        val clamped = if (aqi > maxValue) maxValue else aqi
        aqiView.progress = clamped.toFloat() / maxValue
        // The colour blends between two adjacent colour resources in bands of 50. For aqi 120, the
        // 100..149 band moves (120-100)/50 = 0.4 of the way from the third colour to the fourth.
        // The lowest band divides by the view's levelStep instead, and values of 150 and above
        // blend over a 100-wide band.
        if (clamped in 0..49) {
            val color = ContextCompat.getColor(aqiView.context, 2131099724)
            val color1 = ContextCompat.getColor(aqiView.context, 2131099725)
            aqiView.progressColor = ColorEvaluator.evaluate((aqi / aqiView.levelStep).toFloat(), color, color1).toInt()
        } else if (clamped in 50..99) {
            val color = ContextCompat.getColor(aqiView.context, 2131099725)
            val color1 = ContextCompat.getColor(aqiView.context, 2131099726)
            aqiView.progressColor = ColorEvaluator.evaluate((aqi - 50) / 50.0f, color, color1).toInt()
        } else if (clamped in 100..149) {
            val color = ContextCompat.getColor(aqiView.context, 2131099726)
            val color1 = ContextCompat.getColor(aqiView.context, 2131099727)
            aqiView.progressColor = ColorEvaluator.evaluate((aqi - 100) / 50.0f, color, color1).toInt()
        } else {
            val color = ContextCompat.getColor(aqiView.context, 2131099727)
            val color1 = ContextCompat.getColor(aqiView.context, 2131099728)
            aqiView.progressColor = ColorEvaluator.evaluate((clamped - 150) / 100.0f, color, color1).toInt()
        }
        // Both flags are set before postInvalidate so the next draw uses the new progress and
        // colour.
        aqiView.hasData = true
        aqiView.needsRedraw = true
        aqiView.postInvalidate()

        // UV level text
        val uvLevel = weather.details?.uvLevel ?: 0
        val context = AppContext.get()
        // Levels 1 to 5 each pick their own string. A missing level (0) and any other value fall
        // back to the same string as level 2.
        val uvText = when (uvLevel) {
            1 -> context.getString(2131821211)
            2 -> context.getString(2131821208)
            3 -> context.getString(2131821207)
            4 -> context.getString(2131821209)
            5 -> context.getString(2131821210)
            else -> context.getString(2131821208)
        }
        binding.tvUv.text = uvText

        val windUnit = weather.windUnit
        // Only the unit suffix is resized, to 18dp, while the number keeps the view's size. With
        // windSpeed 12.6 and unit km/h, the text is 12km/h and the span covers indexes 2 to 6.
        val spannable = SpannableString("${(weather.windSpeed ?: 0.0f).toInt()}$windUnit")
        val startIndex = spannable.indexOf(windUnit)
        spannable.setSpan(
            AbsoluteSizeSpan(
                18,
                true
            ), startIndex, windUnit.length + startIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvWind.text = spannable

        // The Km and Pa suffixes get the same 18dp span, starting at the suffix's first occurrence
        // and covering two characters.
        val spannableKm = SpannableString("${weather.visibility}Km")
        val startIndexKm = spannableKm.indexOf("Km")
        spannableKm.setSpan(
            AbsoluteSizeSpan(
                18,
                true
            ), startIndexKm, startIndexKm + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvVisibility.text = spannableKm

        val spannablePa = SpannableString("${(weather.details?.pressure ?: 0).toInt()}Pa")
        val startIndexPa = spannablePa.indexOf("Pa")
        spannablePa.setSpan(
            AbsoluteSizeSpan(
                18,
                true
            ), startIndexPa, startIndexPa + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPressure.text = spannablePa
        val sb2 = StringBuilder()
        // StringBuilder.append writes a null dew point as the text null before the degree sign.
        sb2.append(weather.details?.dewPoint).append('°')
        binding.tvDew.text = sb2.toString()

        // Background image
        val results = activity.viewModel.searchResults.value
        // The background needs both weather and search results. If results have not arrived yet,
        // onSearchResultsLoaded loads the image once kind 7 delivers them. An empty URL from
        // pickBackgroundImage skips loading.
        if (results != null) {
            val backgroundUrl = WeatherHelper.pickBackgroundImage(weather, results)
            if (backgroundUrl.isNotEmpty()) {
                Glide.with(activity)
                    .load(backgroundUrl)
                    .m(2131231501)
                    .b()
                    .A(ImageLoadListener(activity, 0))
                    .into(activity.viewBinding.ivBg)
            }
        }
    }

    /**
     * Runs when search results arrive and returns when no weather is loaded yet, because the image
     * choice needs both. Unlike the weather path, it passes the chosen URL and WEATHER_BG to
     * KvStore.put before loading, and gives ImageLoadListener 1 instead of 0.
     */
    private fun onSearchResultsLoaded(results: SearchResults?) {
        // Only process if weather data is already available
        val weatherData = activity.viewModel.weatherInfo.value ?: return

        val backgroundUrl = WeatherHelper.pickBackgroundImage(weatherData, results)
        if (backgroundUrl.isEmpty()) return

        KvStore.put(backgroundUrl, "WEATHER_BG")

        Glide.with(activity)
            .load(backgroundUrl)
            .m(2131231501)
            .b()
            .A(ImageLoadListener(activity, 1))
            .into(activity.viewBinding.ivBg)
    }

    /**
     * Shows the session's temperature and date, and its version number.
     */
    private fun onSessionDataLoaded(sessionData: SessionState?) {
        if (sessionData == null) return

        val session = sessionData.session
        if (session != null) {
            WeatherActivity.binding(activity).tvDayTemp.text = "${session.temp}°"

            val time = (session.time ?: 0L) * 1000
            // Time and offset are both in seconds. An offset of 3600 gives offsetHours 1 for the
            // MM/dd format, and a formatting failure prints its stack trace and shows -- instead.
            val offsetHours = session.timezoneOffset / 3600
            val dateText = try {
                WeatherHelper.createGmtFormat(offsetHours, "MM/dd").format(time)
            } catch (e: Exception) {
                e.printStackTrace()
                "--"
            }
            activity.viewBinding.tvDayDate.text = dateText
        }

        // The version is written even when the session itself is null.
        WeatherActivity.binding(activity).tvSessionVersion.text = sessionData.sessionVersion.toString()
    }
}
