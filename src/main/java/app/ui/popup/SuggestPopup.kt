/*
 * Shows a focusable popup that lists ActionItems and is wide enough for its widest label. init
 * inflates the content and measures each item's string with a paint at 16dp text size. The popup
 * width is the widest measurement plus 88dp of padding, and never less than 170dp. That width
 * sizes the popup, and the same width minus the padding sizes the adapter's labels. showBelow and
 * showAbove place the popup to the right of the anchor through showAnchored.
 */
package app.ui.popup

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OnItemClickListener
import app.config.ScreenUtils
import app.work.constraints2.AppContext
import app.databinding.InsertAdBinding
import util.ViewUtils as ViewFinder
import com.ai.king.browser.R

class SuggestPopup(context: Context, dataList: ArrayList<ActionItem>, itemClickListener: OnItemClickListener) : AnchoredPopupWindow(context) {
    init {
        // Together with outside touches enabled, touches outside the popup dismiss it. The
        // unchanged soft-input mode leaves the keyboard in its current state.
        isFocusable = true
        isOutsideTouchable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED

        val view = LayoutInflater.from(context).inflate(2131558767, null, false)
        val recyclerView = ViewFinder.findChildViewById(2131362832, view) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(2131362832)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as FrameLayout
        val binding = InsertAdBinding(layout, recyclerView, 2)
        contentView = layout

        val padding = ScreenUtils.dpToPx(88)
        val targetTextSize = 16f
        val textPaint = Paint()
        textPaint.textSize = ScreenUtils.dpToPx(targetTextSize).toFloat()

        val minWidth = ScreenUtils.dpToPx(170f)
        var maxWidth = minWidth

        // Example: if the widest text measures 120dp, the width becomes 208dp and labels get
        // 120dp. If every text is narrower than 82dp, the 170dp floor applies and labels get 82dp.
        for (item in dataList) {
            maxWidth = maxOf(maxWidth, (textPaint.measureText(AppContext.get().getString(item.text)).toInt() + padding))
        }

        val rv = binding.recyclerView
        val adapter = SuggestAdapter()
        // Set before the list is submitted and the adapter is attached, so every holder is created
        // with this width.
        adapter.itemWidth = maxWidth - padding
        adapter.submitList(dataList)
        rv.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        rv.adapter = adapter
        adapter.itemClickListener = itemClickListener

        // A fixed width, so showAnchored measures the content EXACTLY at this width, while the
        // height wraps.
        width = maxWidth
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.animationStyle = 0
        this.animationStyle = R.style.Base_Animation_PopupWindow
    }

    fun showBelow(anchor: View) {
        // The top edge starts at the anchor's bottom and is pulled up 20dp; RIGHT_OF puts the left
        // edge at the anchor's right edge.
        showAnchored(anchor, BELOW, RIGHT_OF, -ScreenUtils.dpToPx(20))
    }
    
    fun showAbove(anchor: View) {
        // ABOVE puts the popup's bottom at the anchor's top.
        showAnchored(anchor, ABOVE, RIGHT_OF, 0)
    }
}
