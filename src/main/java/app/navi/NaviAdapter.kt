package app.navi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.Draft
import app.home.NaviItemCallback
import com.ai.king.browser.R
import com.bumptech.glide.Glide

/**
 * The Home page's quick-link grid: one cell a link (icon and name) and the trailing "add" cell.
 * [drafts] is the shown list; the drag helper reorders it in place. Taps and long presses go to
 * [listener].
 */
class NaviAdapter : RecyclerView.Adapter<NaviAdapter.Holder>() {

    val drafts: MutableList<Draft> = ArrayList()

    var listener: NaviItemCallback? = null

    fun setCallback(callback: NaviItemCallback) {
        listener = callback
    }

    /** Shows [list] in place of the current cells. */
    fun submitList(list: List<Draft>) {
        drafts.clear()
        drafts.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Draft? = drafts.getOrNull(position)

    override fun getItemCount(): Int = drafts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_navi, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val draft = drafts[position]
        if (draft.type == "TYPE_ADD") {
            holder.name.setText(R.string.navi_add)
            Glide.with(holder.icon).clear(holder.icon)
            holder.icon.setImageResource(R.drawable.ic_navi_add)
        } else {
            holder.name.text = draft.subtitle
            Glide.with(holder.icon).load(draft.title).placeholder(R.drawable.ic_navi_default)
                .error(R.drawable.ic_navi_default).into(holder.icon)
        }
        holder.itemView.setOnClickListener { listener?.onItemClick(draft) }
        holder.itemView.setOnLongClickListener { listener?.onItemLongClick(holder, draft) ?: false }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivNaviIcon)
        val name: TextView = view.findViewById(R.id.tvNaviName)
    }
}
