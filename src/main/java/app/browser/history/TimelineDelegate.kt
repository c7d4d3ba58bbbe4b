/*
 * Supplies the date-header rows of the history list. create inflates the header layout and checks
 * that its date text and divider line exist. bind formats the entry's start time with a formatter
 * and falls back to a second one when the first yields nothing. bind also shows the divider on
 * every row except the first.
 */
package app.browser.history

import app.download.AppSettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ai.king.browser.R
import com.bumptech.glide.d_2

import app.adapter.ItemDelegate
import app.databinding.ItemDateHeaderBinding
import time.TimeFormat
import util.ViewUtils

class TimelineDelegate(val adapter: HistoryAdapter) :
    ItemDelegate {

    override fun create(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_date_header,
            parent, false
        )
        // Look up the required child views; report the first one that is missing
        var id = 2131363636
        val tvDate = ViewUtils.findView(2131363636, view) as TextView?
        if (tvDate != null) {
            id = 2131363684
            val vLine = ViewUtils.findView(2131363684, view)
            if (vLine != null) {
                // The header root must be a LinearLayout, or this cast throws ClassCastException.
                return TimelineViewHolder(ItemDateHeaderBinding(view as LinearLayout, tvDate, vLine, 2))
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bind(holder: RecyclerView.ViewHolder, entity: Any?) {
        val timelineHolder = holder as TimelineViewHolder
        val s = entity as AppSettings?
        if (s == null) return

        with(timelineHolder.binding) {
            // If startTime is zero or negative, tvDate is left unchanged, so a recycled header
            // keeps its old date text.
            if (s.startTime > 0) {
                val compact = d_2.v(
                    s.startTime,
                    adapter.context
                )
                // A null or empty result from the first formatter falls back to millis2String, and
                // that text is used only when it is non-empty.
                if (compact.isNullOrEmpty()) {
                    TimeFormat.millis2String(s.startTime)
                        ?.let { if (it.isNotEmpty()) tvDate.text = it }
                } else {
                    tvDate.text = compact
                }
            }
            // The divider is hidden at position 0 and shown at position 3. It is also hidden when
            // the holder has no position (-1).
            vLine.visibility = if (timelineHolder.bindingAdapterPosition > 0) View.VISIBLE else View.GONE
        }
    }
}
