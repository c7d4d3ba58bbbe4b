/*
 * Shows the search engines as selectable rows and tracks which one is chosen. Rows are inflated
 * into EngineViewHolder, which reports taps back through onDispatch. onDispatch sets
 * selectedEngine and rebinds every row, so onBindViewHolder highlights only the row whose engine
 * equals it.
 */
package app.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.config.CacheKey
import app.config.SearchEngines
import app.databinding.InfoRowBinding
import app.ui.action.DispatchAction
import imaging.IconTransformation
import com.bumptech.glide.Glide

/**
 * Items are the values of SearchEngines.engines, in its iteration order, and onDispatch maps a row
 * position back into this list.
 */
class EngineAdapter : BaseItemAdapter(SearchEngines.engines.map { it.value }), DispatchAction.Target {

    // Starts at the current engine, so a row is highlighted before any tap; it stays null if
    // currentEngine returns null.
    var selectedEngine: CacheKey? = SearchEngines.currentEngine()

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = InfoRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return EngineViewHolder(this, binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val engine = item as? CacheKey ?: return
        val engineHolder = holder as? EngineViewHolder ?: return
        val binding = engineHolder.binding

        Glide.with(binding.ivIcon)
            .load(engine.expiry)
            .transform(IconTransformation())
            .into(binding.ivIcon)

        binding.tvName.setText(engine.version)

        // Compared with equals, so a distinct but equal CacheKey still highlights.
        val isSelected = engine == engineHolder.adapter.selectedEngine
        binding.llItem.isSelected = isSelected
    }

    /** A tap on an engine's row (code 13, [source] its holder): that engine becomes the selection. */
    override fun onDispatch(code: Int, source: Any?, arg: Any?) {
        // A holder that is not bound to a position gives -1, which getOrNull turns into null and
        // ends the call.
        val row = (source as? RecyclerView.ViewHolder)?.bindingAdapterPosition ?: return
        val engine = items.getOrNull(row) as? CacheKey ?: return
        selectedEngine = engine
        notifyDataSetChanged()
    }
}
