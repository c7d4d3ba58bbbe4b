/*
 * A popup menu built on AnchoredPopupWindow that lists labels in a RecyclerView through
 * MoreOptionsAdapter. A row click first dismisses the popup, then passes the view and position to
 * onSelect, which the caller sets after construction. dismiss also cancels the adapter's clickJob.
 */
package app.news

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.popup.AnchoredPopupWindow
import com.ai.king.browser.R

class MoreOptionsPopup(context: Context, dataList: ArrayList<String>) : AnchoredPopupWindow(context) {

    /**
     * Null until the caller assigns it; until then, a row click only dismisses the popup.
     */
    var onSelect: ((View, Int) -> Unit)? = null

    val adapter: MoreOptionsAdapter = MoreOptionsAdapter(dataList) { v, position ->
        dismiss()
        onSelect?.invoke(v, position)
    }

    init {
        setContentView(LayoutInflater.from(context).inflate(2131558908, null))
        val view = contentView.findViewById<View>(R.id.popupRecycler)
        val recyclerView = view as RecyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)

        setWidth(-2)
        setHeight(-2)
        setFocusable(true)
        setOutsideTouchable(true)
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun showAt(view: View) {
        showAnchored(view, 1, 2)
    }

    /**
     * Runs on every close, including the one that a row click triggers.
     */
    override fun dismiss() {
        val job = adapter.clickJob
        if (job != null) {
            job.cancel(null)
        }
        super.dismiss()
    }
}
