/*
 * Pushes a forecast list into the daily RecyclerView adapter, then fills the summary views from
 * its first entry. Those views are the date, the description, the high/low range with the
 * temperature symbol, a detail text and the rain chance. Only the adapter is updated when the list
 * is null or empty.
 */
package app.weather

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.ai.king.browser.weather.WeatherActivity
import app.weather.CurrentWeather
import app.weather.TemperatureAdapter as DailyAdapter

class DailyForecastUpdater(val activity: WeatherActivity) :
    Function1<Any?, Unit> {

    override fun invoke(forecastData: Any?) {
        // Unchecked cast: a null argument stays null and is still handed to submitList below.
        val forecast = forecastData as ArrayList<CurrentWeather>?
        val adapter = WeatherActivity.getBinding(activity).rvDaily.adapter as DailyAdapter
        adapter.submitList(forecast)
        if (forecast != null && forecast.size > 0) {
            val binding = activity.binding()

            val dateText = forecast[0].getDateText()
            binding.tvDate.setText(dateText)

            val description = forecast[0].getDescription()
            binding.tvDescription.setText(description)

            // Add high/low temperature
            binding.tvTempRange.setText("${forecast[0].highTemp}/${forecast[0].lowTemp}${WeatherHelper.getTemperatureSymbol()}")

            val temperatureDetail = forecast[0].getTemperatureDetail()
            // When temperatureDetail is null, the safe call yields null and toString() turns it
            // into the text "null".
            val spannable = SpannableString(temperatureDetail?.getText().toString())

            // Format temperature text
            val hIndex = spannable.indexOf("H")
            // The span runs from one character before "H" through "H" itself. For example, with
            // "H" at index 5 the span is [4, 6).
            if (hIndex != -1) {
                spannable.setSpan(
                    AbsoluteSizeSpan(18, true),
                    hIndex - 1,
                    hIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // indexOf finds only the first "M", so only that one is enlarged.
            val mIndex = spannable.indexOf("M")
            if (mIndex != -1) {
                spannable.setSpan(
                    AbsoluteSizeSpan(18, true),
                    mIndex - 1,
                    mIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.tvTemperatureDetail.setText(spannable)

            // Add rain chance
            val rainChance = forecast[0].getRainChance()
            binding.tvRainChance.setText("${rainChance}%")
        }
    }
}
