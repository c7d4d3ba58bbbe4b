package com.ai.king.browser.util

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.AdConfigHolder
import com.ai.king.browser.R

/**
 * A round hint over a button that the user should notice (the web tab's video-download button):
 * [b] true shows it beside [anchor], false takes it away; a tap on it takes it away and runs
 * [action].
 */
class RoundHint(private val activity: Activity, private val anchor: View, private val action: () -> Unit) {
    private var popup: PopupWindow? = null

    fun b(show: Boolean) {
        if (!show) {
            popup?.dismiss()
            popup = null
            if (AdConfigHolder.roundHint === this) AdConfigHolder.roundHint = null
            return
        }
        if (popup != null || activity.isFinishing || anchor.windowToken == null) return
        val density = activity.resources.displayMetrics.density
        val text = TextView(activity).apply {
            setText(R.string.round_hint_download)
            setTextColor(Color.WHITE)
            val pad = (12 * density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            background = GradientDrawable().apply {
                cornerRadius = 20 * density
                setColor(0xE62F7BF6.toInt())
            }
        }
        val window = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false)
        window.isOutsideTouchable = true
        text.setOnClickListener {
            b(false)
            action()
        }
        window.showAsDropDown(anchor, 0, -(anchor.height * 2), Gravity.END)
        popup = window
    }
}

/** Shows the round hint over a button and takes it away when the screen pauses. */
object RoundHintUtils {
    @JvmStatic
    fun showRoundHint(activity: Activity, anchor: View, action: () -> Unit) {
        AdConfigHolder.roundHint?.b(false)
        val hint = RoundHint(activity, anchor, action)
        AdConfigHolder.roundHint = hint
        hint.b(true)
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(RoundHintObserver(activity))
    }
}
