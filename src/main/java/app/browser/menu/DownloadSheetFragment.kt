/*
 * Builds its layout in code: a padded vertical column with a title and a RecyclerView whose inner
 * adapter reads allItems directly. The caller fills allItems and sets callback before show; the
 * adapter keeps no copy, so later changes only appear after a notify call. A row tap passes the
 * raw item on and dismisses the sheet.
 */
package app.browser.menu

import android.os.Bundle
import android.text.format.Formatter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadFile
import com.ai.king.browser.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing the videos found on the current page ([allItems], the page's
 * [DownloadFile]s); tapping one hands it to [callback] (which starts its download) and closes.
 */
class DownloadSheetFragment : BottomSheetDialogFragment() {

    /**
     * Holds any objects; rows that aren't DownloadFile still show, labelled by their text form.
     */
    val allItems: MutableList<Any?> = ArrayList()

    var callback: ((Any?) -> Unit)? = null

    fun show(manager: FragmentManager) {
        if (!manager.isStateSaved) show(manager, "DownloadSheetFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp converted to pixels; for example, a density of 2.0 gives 32 px of padding.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply {
            setText(R.string.download_sheet_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        })
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = Adapter()
        root.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        return root
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = allItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            val pad = (12 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(0, pad, 0, pad)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = allItems[position]
            val row = holder.itemView as TextView
            val file = item as? DownloadFile
            // Label fallback: a non-blank title, else the url, else the item's text; a null item
            // yields "null".
            val name = file?.title?.takeIf { it.isNotBlank() } ?: file?.url ?: item.toString()
            val size = file?.size ?: 0L
            // An unknown or zero size shows only the name; a positive size appends its short
            // formatted form after two spaces.
            row.text = if (size > 0) name + "  " + Formatter.formatShortFileSize(row.context, size) else name
            row.setOnClickListener {
                callback?.invoke(item)
                // Dismissing with state loss allowed keeps a tap that arrives after state is saved
                // from throwing.
                dismissAllowingStateLoss()
            }
        }
    }
}
