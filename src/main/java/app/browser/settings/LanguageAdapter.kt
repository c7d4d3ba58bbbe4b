package app.browser.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.locale.LanguageInfo
import app.locale.LocaleHelper
import com.ai.king.browser.R
import databinding.ItemListSelectableBinding

/**
 * The language picker's list: one row a language, the chosen row marked; a tap moves the mark and
 * reports the language and its position to [onPick].
 */
class LanguageAdapter(
    private val languages: List<LanguageInfo>,
    private val onPick: (LanguageInfo, Int) -> Unit,
) : RecyclerView.Adapter<ListItemViewHolder>() {

    /**
     * The marked row: on opening the saved language's (as the dialog's setupAdapter finds it), then
     * the tapped one; -1 for none.
     */
    var selectedIndex: Int = LocaleHelper.LANGUAGES[LocaleHelper.getSavedLanguage()]
        ?.let { saved -> languages.indexOfFirst { it.uploadLocal == saved.uploadLocal } } ?: -1

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_list_selectable, parent, false)
        return ListItemViewHolder(ItemListSelectableBinding.bind(root))
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        val language = languages[position]
        holder.binding.tvName.text = language.displayName
        holder.binding.ivSelect.isSelected = position == selectedIndex
        holder.binding.vLine.isVisible = position != itemCount - 1
        holder.binding.llName.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            val before = selectedIndex
            selectedIndex = at
            if (before >= 0) notifyItemChanged(before)
            notifyItemChanged(at)
            onPick(languages[at], at)
        }
    }
}
