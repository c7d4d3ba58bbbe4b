/*
 * Bottom navigation bar that inflates its layout and connects the five buttons to
 * BottomBarClickListener with indexes 0 to 4. It keeps the tab-count badge background in step with
 * private mode: TabManager.privateMode sets the first background, and ToggleFlag events switch it
 * afterwards. Subclasses must be BottomNaviBar, since the constructor casts this to it.
 */
package app.home

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.databinding.BottomNaviBinding
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import util.ViewUtils as ViewExt
import com.ai.king.browser.R
import app.screenshot.TabManager
import analytics.ToggleFlag
import com.ai.king.browser.ui.web.widget.BottomNaviBar

abstract class BottomNaviBase : FrameLayout {

    lateinit var binding: BottomNaviBinding
    /**
     * Every click listener reads this, and while it is null all bottom-bar clicks are ignored.
     */
    var action: Action? = null

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.bottom_navi, this, false)
        // Inflating with attachToRoot false and then calling addView makes the layout a child of
        // this frame before the binding is bound to it.
        addView(inflate)
        binding = BottomNaviBinding.bind(inflate)
        ViewExt.setOnClick(binding.ivGoBack, BottomBarClickListener(this as BottomNaviBar,DEFAULT_INDEX))
        ViewExt.setOnClick(binding.ivGoForward, BottomBarClickListener(this as BottomNaviBar,1))
        ViewExt.setOnClick(binding.llTabSwitcher, BottomBarClickListener(this as BottomNaviBar, 2))
        ViewExt.setOnClick(binding.ivGoHome, BottomBarClickListener(this as BottomNaviBar, 3))
        ViewExt.setOnClick(binding.ivTool, BottomBarClickListener(this as BottomNaviBar, 4))


        if (TabManager.privateMode) {
            binding.tvTabCount.setBackgroundResource(R.drawable.tabs_bg)
        } else {
            binding.tvTabCount.setBackgroundResource(R.drawable.tab_bg)
        }
        // The context must be an AppCompatActivity; as the lifecycle owner, it removes the
        // observer when the activity is destroyed.
        EventBus.get<Any>(ToggleFlag::class.java.getName()).observe(
            context as AppCompatActivity,
            Observer { binding.tvTabCount.setBackgroundResource(if ((it as ToggleFlag).enabled) R.drawable.tabs_bg else R.drawable.tab_bg) }
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun setForwardEnabled(enabled: Boolean) {
        // The icon is tinted to match the state, and SRC_IN replaces the icon's colour while
        // keeping its shape.
        binding.ivGoForward.isEnabled = enabled
        if (enabled) {
            binding.ivGoForward.setColorFilter(
                getContext().getColor(R.color.bottom_bar_enable),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivGoForward.setColorFilter(
                getContext().getColor(R.color.bottom_bar_disable),
                PorterDuff.Mode.SRC_IN
            )
        }
    }


    fun setTabCount(numStr: String) {
        binding.tvTabCount.text = numStr
    }
}
