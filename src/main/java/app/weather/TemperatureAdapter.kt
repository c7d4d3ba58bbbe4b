/*
 * Binds CurrentWeather items into daily rows, each with a day label, maximum and minimum
 * temperatures, an icon and a chart line view. The first row shows a fixed string and hides its
 * divider. Later rows format a short day name using the item's GMT offset and show the divider.
 */
package app.weather

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.adapter.BaseItemAdapter
import app.databinding.DailyRowBinding as AppRowBinding
import app.weather.CurrentWeather

class TemperatureAdapter : BaseItemAdapter() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TemperatureViewHolder(AppRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val weather = item as CurrentWeather? ?: return

        (holder as TemperatureViewHolder).bind(position, weather)
    }

    private fun TemperatureViewHolder.bind(position: Int, weather: CurrentWeather) {
        val binding = this.binding

        binding.run {
            if (position == 0) {
                tvTime.setText(2131821221)
                divider.visibility = View.GONE
            } else {
                // Seconds become milliseconds, and a missing time counts as 0. An offset of 7200
                // seconds gives offsetHours 2 through integer division.
                val time = (weather.time ?: 0L) * 1000
                val offsetHours = weather.timezoneOffset / 3600
                // A formatting failure prints its stack trace and leaves the label empty, so the
                // rest of the bind still runs.
                tvTime.text = try {
                    WeatherHelper.createGmtFormat(offsetHours, "EEE").format(time)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                divider.visibility = View.VISIBLE
            }
            // Drop the cached chart bitmap so the line is drawn again for this item
            lineView.cacheBitmap?.recycle()
            // needsRedraw is set together with the cleared bitmap so a recycled view does not keep
            // the previous item's drawing. The data is set before postInvalidate so the next draw
            // sees it.
            lineView.cacheBitmap = null
            lineView.needsRedraw = true
            lineView.data = weather
            lineView.postInvalidate()
            tvMaxTemp.text = "${weather.maxTemp}°"
            tvMinTemp.text = "${weather.minTemp}°"
            ivIcon.setImageResource(weather.iconRes)
        }
    }
}
