/*
 * Holds the InfoRowBinding that HourlyAdapter fills for each hourly row.
 */
package app.weather

import androidx.recyclerview.widget.RecyclerView

import app.databinding.InfoRowBinding

class HourlyViewHolder(val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root)
