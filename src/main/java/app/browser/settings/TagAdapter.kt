package app.browser.settings

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ScreenUtils

/**
 * The clear-data sheet's rows: each [items] row is ticked or unticked by a tap, which goes to
 * [listener]; ticked rows are listed first.
 */
class TagAdapter(
    items: List<ClearDataOption>,
    @JvmField val listener: OnTagInteractionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A row tapped by the user. */
    interface OnTagInteractionListener {
        fun onDeleteClick(tag: ClearDataOption)
    }

    private val rows = ArrayList(items)

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = CheckedTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(48))
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(ScreenUtils.dpToPx(16), 0, ScreenUtils.dpToPx(16), 0)
            val attrs = parent.context.obtainStyledAttributes(intArrayOf(android.R.attr.listChoiceIndicatorMultiple))
            checkMarkDrawable = attrs.getDrawable(0)
            attrs.recycle()
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tag = rows[position]
        val row = holder.itemView as CheckedTextView
        row.text = tag.title
        row.isChecked = tag.checked
        row.setOnClickListener { listener.onDeleteClick(tag) }
    }

    /** Ticks or unticks [tag] and moves the ticked rows to the top, each group in option order. */
    fun updateTagPosition(tag: ClearDataOption) {
        tag.checked = !tag.checked
        rows.sortWith(compareBy({ !it.checked }, { it.id }))
        notifyDataSetChanged()
    }

    /** Whether a ticked row clears records (the confirm button then clears rather than restores). */
    fun isShowActions(): Boolean = rows.any { it.checked && !it.restores }

    /** The ticked rows, in list order. */
    fun getSelectedItems(): ArrayList<ClearDataOption> = ArrayList(rows.filter { it.checked })
}
