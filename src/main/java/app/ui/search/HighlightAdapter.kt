/*
 * Shows plain strings in rows, with the first occurrence of the activity's current text shown in
 * bold and colour. Each bind reads currentText from the SearchActivity2 reached through the
 * holder's adapter. Rows therefore reflect the text at the moment they were bound, and keep their
 * old spans until they are bound again.
 */
package app.ui.search

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.util.AdConfigHolder
import app.databinding.LinearTextBinding
import app.res.ColorResolver
import util.ViewUtils as ViewFinder
import com.ai.king.browser.R

class HighlightAdapter(val activity: SearchActivity2) : BaseItemAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null item returns early and leaves the row unchanged.
        val itemStr: String? = item as String? ?: return

        val holder = holder as HighlightViewHolder
        val binding = holder.binding
        val label = binding.label
        val searchText = (holder.adapter as HighlightAdapter).activity.currentText

        val spannable = SpannableStringBuilder(itemStr)
        // Finds only the first, case-sensitive match. Example: the item "weather today" with
        // current text "ather" gives start 2 and end 7, so characters 2 to 6 are styled.
        val startIndex = spannable.indexOf(searchText)

        if (startIndex >= 0) {
            val endIndex = startIndex + searchText.length
            if (endIndex <= itemStr!!.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(ColorResolver.getColor(AdConfigHolder.context(), R.color.favicon_color)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        label.setText(spannable)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.linear_text, parent, false)
        // A missing label stops creation with an exception that names the label id.
        val label = ViewFinder.findChildViewById(R.id.label, v) as TextView?
        if (label == null) {
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.label))
        }
        val binding = LinearTextBinding(v as LinearLayout, label, 0)
        return HighlightViewHolder(this, binding)
    }
}
