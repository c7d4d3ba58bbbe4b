/*
 * Binds CurrentWeather items into hourly rows. onCreateViewHolder wraps an inflated InfoRowBinding
 * in a HourlyViewHolder, and bindItem casts each item and fills in its time, temperature and icon.
 * The first row shows a fixed string resource instead of an hour.
 */
package app.weather

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.adapter.BaseItemAdapter
import app.databinding.InfoRowBinding
import app.weather.CurrentWeather

class HourlyAdapter : BaseItemAdapter() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HourlyViewHolder(
            InfoRowBinding.inflateHourly(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null item returns early and leaves the holder untouched.
        val weather = item as CurrentWeather? ?: return

        (holder as HourlyViewHolder).bind(position, weather)
    }

    private fun HourlyViewHolder.bind(position: Int, weather: CurrentWeather) {
        val binding = this.binding

        binding.run {
            if (position == 0) {
                tvTime.setText(2131821217)
            } else {
                // Time arrives in seconds and is multiplied into milliseconds, with a missing time
                // taken as 0. The offset is divided by 3600 as an integer, so 19800 seconds gives
                // 5 hours.
                val time = (weather.time ?: 0L) * 1000
                tvTime.text = "${WeatherHelper.getHourOfDay(weather.timezoneOffset / 3600, time)}H"
            }
            tvTemp.text = "${weather.temp}°"
            ivIcon.setImageResource(weather.iconRes)
        }
    }
}
