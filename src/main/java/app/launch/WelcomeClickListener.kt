/*
 * Serves as both a click handler and a weather callback through one (Any?) -> Unit. Types 0 to 2
 * cast the value to a View and run onClick, and any other type reads it as CurrentWeather. Clicks
 * open the privacy or terms page. The agree button instead tears down the button animation, swaps
 * the consent controls for the progress bar and safe text, and starts loading.
 */
package app.launch

import android.view.View
import analytics.Analytics
import app.weather.CurrentWeather
import app.weather.WeatherHelper
import app.work.constraints2.BookmarkActivityCompanion

class WelcomeClickListener(
  private val delegate: LaunchActivity,
  private val type: Int
) : (Any?) -> Unit {
  fun onClick(view: View?) {
    when (type) {
      0 -> {
        val policy = "https://www.vendor.example/privacy-policy.html"

        BookmarkActivityCompanion.openUrl(delegate, policy, false)
      }
      1 -> {
        val term = "https://www.vendor.example/terms-service.html"

        BookmarkActivityCompanion.openUrl(delegate, term, false)
      }
      else -> {
        val agreeEvent = "Kib_Welcome_dian_agree"

        Analytics.reportEvent(agreeEvent)

        val animatorSet = delegate.buttonAnimator

        if (animatorSet != null) {
          try {
            // Listeners are removed before cancel because AnimatorSet.cancel would otherwise
            // deliver cancel and end callbacks to them; any exception here is ignored.
            animatorSet.removeAllListeners()
            animatorSet.cancel()
          } catch (ignored: Throwable) {
          }
        }

        val agreeButton = delegate.binding.btnAgree

        agreeButton.visibility = View.GONE

        val flowLayout = delegate.binding.flowlayout

        flowLayout.visibility = View.GONE

        val progress = delegate.binding.progressbar

        progress.visibility = View.VISIBLE

        val safeText = delegate.binding.tvBomSafe

        safeText.visibility = View.VISIBLE

        val safeTextAnim = delegate.binding.tvBomSafe

        safeTextAnim.start()

        delegate.startLoading()
      }
    }
  }

  override fun invoke(value: Any?) {
    when (type) {
      // A value that is not a View throws ClassCastException here.
      0 -> onClick(value as View?)
      1 -> onClick(value as View?)
      2 -> onClick(value as View?)
      else -> {
        val weather = value as CurrentWeather?

        if (weather != null) {
          val temperatureView = delegate.binding.tvTemperature

          val high = weather.highTemp
          val low = weather.lowTemp
          val unit = WeatherHelper.tempUnit()

          // Example: high 25, low 18 and a unit of "°C" give "25/18°C".
          val text = "$high/$low$unit"
          temperatureView.setText(text)
          val iconView = delegate.binding.ivWeather
          val icon = weather.iconRes
          iconView.setImageResource(icon)
        }
      }
    }
  }
}
