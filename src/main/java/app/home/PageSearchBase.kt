/*
 * In-page find bar that inflates its layout and connects the close button, the previous and next
 * buttons, and a text watcher on the search field. Previous and next use SearchNavClickListener
 * with indexes 0 and 1. The match counter is shown as position slash total.
 */
package app.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.u2_2
import app.callbacks.DispatchFunction1
import app.databinding.PageSearchBinding
import util.ViewUtils as ViewExt
import app.download.ui.SettingToggleClickListener as OptionClickListener
import com.ai.king.browser.R
import com.ai.king.browser.ui.web.widget.PageSearchBar

abstract class PageSearchBase : FrameLayout {
    var action: PageSearchAction? = null
    lateinit var binding: PageSearchBinding

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ){
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.page_search, this, false)
        addView(inflate)
        binding = PageSearchBinding.bind(inflate)
        binding.rlPageSearch.setOnClickListener(OptionClickListener(6))
        ViewExt.setOnClick(binding.ivClose, DispatchFunction1(this,20))
        // Casting this to PageSearchBar means only that subclass can be constructed without a
        // ClassCastException.
        ViewExt.setOnClick(binding.ivLast, SearchNavClickListener(context, this as PageSearchBar,DEFAULT_INDEX))
        ViewExt.setOnClick(binding.ivNext, SearchNavClickListener(context, this as PageSearchBar,1))
        binding.edtContent.addTextChangedListener(u2_2(this,8))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun setPageCounter(pos: Int, total: Int) {
        // For example, pos 3 and total 12 show "3/12". No bounds are checked, so 0/0 is shown as
        // it is.
        binding.tvCount.text = "$pos/$total"
    }

    /** The match counter as the web tab sets it: the current match and the number of matches. */
    fun setMatchCount(pos: Int, total: Int) = setPageCounter(pos, total)

    fun updateMatches(pos: Int, total: Int) = setPageCounter(pos, total)
}
