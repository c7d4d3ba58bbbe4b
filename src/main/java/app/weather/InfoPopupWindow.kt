/*
 * Popup that shows a title and a description in a footer layout, as wide as the window. Its height
 * is set in pixels by measuring the content against the full screen width.
 */
package app.weather

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.databinding.FooterBinding
import app.ui.popup.AnchoredPopupWindow

class InfoPopupWindow(context: Context, title: String, desc: String) : AnchoredPopupWindow(context) {

    init {
        setSoftInputMode(1)

        val binding = FooterBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.a())

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The height is replaced below once the
        // content is measured.
        width = -1
        height = -2

        val textViewTitle: TextView = binding.tvTitle
        val textViewDesc: TextView = binding.tvDesc

        textViewTitle.setText(title)
        textViewDesc.setText(desc)

        // Exact screen width with an unspecified height lets the text wrap, so measuredHeight
        // covers every wrapped line.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                Resources.getSystem().displayMetrics.widthPixels,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, 0)
        )

        this.height = contentView.measuredHeight

        // Being focusable and touchable outside, with a non-null background, lets a tap outside
        // dismiss the popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = 0
        animationStyle = 2131887222
    }
}
