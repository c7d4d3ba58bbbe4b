/*
 * Shows plain strings in rows inflated from linear_text2. Each holder receives the backgroundRes
 * drawable on its label when it is created, so binding only sets the text.
 */
package app.ui.search

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.camera.session.ViewInflater
import app.databinding.LinearTextBinding
import util.ViewUtils as ViewFinder
import com.ai.king.browser.R

class PlainAdapter : BaseItemAdapter() {
    /**
     * Read by BackgroundViewHolder's init; as a property initializer it is set before any holder
     * can be created.
     */
    val backgroundRes: Int = R.drawable.list_selector_background2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val itemStr: String? = item as String? ?: return
        val holder = holder as BackgroundViewHolder
        holder.binding.label.setText(itemStr)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.linear_text2, parent, false)
        val label = ViewFinder.findChildViewById(R.id.label, view) as TextView?
        if (label == null) {
            // A missing label stops creation with an exception that names the label id.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label))
        }
        val binding = LinearTextBinding(view as LinearLayout, label, 1)
        return BackgroundViewHolder(this@PlainAdapter, binding)
    }
}
