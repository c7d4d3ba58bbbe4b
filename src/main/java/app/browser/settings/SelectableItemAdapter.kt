/*
 * Shows a single-choice list of languages. Each row shows a display name and a selection marker,
 * plus a divider on every row but the last. Tapping a row stores its position in `selectedIndex`
 * and rebinds the whole list, so only that row's marker shows as selected.
 */
package app.browser.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.R
import databinding.ItemListSelectableBinding
import dj.o_2
import app.locale.LanguageInfo

class SelectableItemAdapter(val items: ArrayList<LanguageInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected. The value is read and written directly as a field.
     */
    @JvmField var selectedIndex: Int = -1
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on `onCreateViewHolder` creating only `ListItemViewHolder`.
        val viewHolder = holder as ListItemViewHolder
        val item = items[position]
        viewHolder.binding.tvName.text = item.displayName
        viewHolder.binding.ivSelect.isSelected = position == selectedIndex
        // no divider under the last item
        viewHolder.binding.vLine.isVisible = itemCount - 1 != position
        // The handler keeps the position from bind time. `notifyDataSetChanged` rebinds every row,
        // so each handler is refreshed with its current position.
        o_2.q0(viewHolder.binding.llName) {
            selectedIndex = position
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.item_list_selectable, parent, false)

        return ListItemViewHolder(
            ItemListSelectableBinding.bind(root)
        )
    }
}
