/*
 * Callback that casts its argument to a possibly null forecast list and submits it to the hourly
 * RecyclerView adapter.
 */
package app.weather

import com.ai.king.browser.weather.WeatherActivity
import app.weather.CurrentWeather

class HourlyForecastUpdater(val activity: WeatherActivity) :
    Function1<Any?, Unit> {

    override fun invoke(forecastData: Any?) {
        val forecast = forecastData as ArrayList<CurrentWeather>?
        val adapter = WeatherActivity.getBinding(activity).rvHourly.adapter as HourlyAdapter
        adapter.submitList(forecast)
    }
}
