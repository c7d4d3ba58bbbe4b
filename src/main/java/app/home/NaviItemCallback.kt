package app.home

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.download.Draft
import com.ai.king.browser.ui.web.widget.WebHomeView

/**
 * What a quick-link cell does: a tap opens the link in the web tab (the "add" cell opens the
 * site list); a long press on a link starts dragging it, and releasing it unmoved shows its menu.
 */
class NaviItemCallback(val layout: WebHomeView, val context: Context) {

    fun onItemClick(draft: Draft) {
        NaviHomeLayout.openNavigation(context, draft)
    }

    fun onItemLongClick(holder: RecyclerView.ViewHolder, draft: Draft): Boolean {
        if (draft.type == "TYPE_ADD") return false
        layout.itemTouchHelper.startDrag(holder)
        return true
    }
}
