/*
 * Holds the daily row binding that TemperatureAdapter fills for each item.
 */
package app.weather

import androidx.recyclerview.widget.RecyclerView

import app.databinding.DailyRowBinding as AppRowBinding

class TemperatureViewHolder(val binding: AppRowBinding) : RecyclerView.ViewHolder(binding.root)
