/*
 * A search bar that inflates its layout into itself, binds the required children, wires click,
 * text and editor listeners, and shows the current engine icon. The host supplies a
 * SearchBarListener through setSearchCallback. That call also decides whether the bar shows an
 * editable field or a static hint. The host then calls setAction to choose what the trailing
 * action text does. onActionClick reads that stored action and either sends the trimmed query to
 * the listener or cancels through it. Until setAction runs, action is 0, so a tap cancels.
 */
package com.ai.king.browser.ui.search.widget

import app.ui.action.DispatchAction
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.u2_2
import com.bumptech.glide.Glide
import app.coroutine.CoroutineLauncher
import databinding.SearchInputBarBinding
import common.ErrorLogger
import util.ViewUtils
import app.config.SearchEngines
import app.config.ShowKeyboardCoroutine
import imaging.IconTransformation
import keyboard.KeyboardUtils
import kotlin.jvm.JvmOverloads
import app.search.listeners.NavigationClickHandler
import app.search.listeners.SearchBarListener
import app.search.listeners.SearchEditorActionListener
import app.search.listeners.SearchInputBarClickHandler
import app.screenshot.TabManager
import util.ToastUtil as ToastUtils

class SearchInputBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * A value of 0 means cancel, and 1 or 2 mean search. Any other value makes onActionClick do
     * nothing.
     */
    private var action = 0

    /**
     * The setter is renamed on the JVM because its generated name would clash with the explicit
     * setSearchCallback function of the same signature. Assigning this property directly skips the
     * hint and field switching.
     */
    @set:JvmName("assignSearchCallback")
    var searchCallback: SearchBarListener? = null

    /**
     * init attaches this instance to etSearch, and setSearchCallback detaches the same one from
     * it.
     */
    var watcher: TextWatcher = u2_2(this, 7)

    /**
     * It is assigned once in init, before any listener or method uses it.
     */
    var binding: SearchInputBarBinding

    init {
        // The layout is inflated without attaching so its layout params come from this
        // FrameLayout, then it is added as the only child.
        val view = LayoutInflater.from(context).inflate(2131558768, this, false)
        addView(view)
        // Each required child is looked up in turn; id holds the one that is missing.
        binding = run bind@{
            var id = 2131362487
            val etSearch = ViewUtils.findChildViewById(2131362487, view) as EditText?
            if (etSearch != null) {
                id = 2131362707
                val ivDelete = ViewUtils.findChildViewById(2131362707, view) as AppCompatImageView?
                if (ivDelete != null) {
                    id = 2131362718
                    val ivFocus = ViewUtils.findChildViewById(2131362718, view) as AppCompatImageView?
                    if (ivFocus != null) {
                        id = 2131362763
                        val ivPrivate = ViewUtils.findChildViewById(2131362763, view) as AppCompatImageView?
                        if (ivPrivate != null) {
                            id = 2131362783
                            val ivEngine = ViewUtils.findChildViewById(2131362783, view) as AppCompatImageView?
                            if (ivEngine != null) {
                                // The root of the inflated layout must be a RelativeLayout; it
                                // serves as the tappable background.
                                val llBg = view as RelativeLayout
                                id = 2131362850
                                if ((ViewUtils.findChildViewById(2131362850, view) as LinearLayout?) != null) {
                                    id = 2131362903
                                    val llSearchEngine = ViewUtils.findChildViewById(2131362903, view) as LinearLayout?
                                    if (llSearchEngine != null) {
                                        id = 2131363265
                                        if ((ViewUtils.findChildViewById(2131363265, view) as RelativeLayout?) != null) {
                                            id = 2131363464
                                            val tvAction = ViewUtils.findChildViewById(2131363464, view) as TextView?
                                            if (tvAction != null) {
                                                id = 2131363600
                                                val tvHint = ViewUtils.findChildViewById(2131363600, view) as TextView?
                                                if (tvHint != null) {
                                                    return@bind SearchInputBarBinding(
                                                        llBg, etSearch, ivDelete, ivFocus, ivPrivate, ivEngine,
                                                        llBg, llSearchEngine, tvAction, tvHint
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // As above, id names the first missing child.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        ViewUtils.onClickWithDebounce(binding.llBg, SearchInputBarClickHandler(this, 0))
        binding.etSearch.addTextChangedListener(watcher)
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        // Tapping the engine area is handled by a DispatchAction that receives this bar and its
        // context.
        ViewUtils.onClickWithDebounce(binding.llSearchEngine, DispatchAction(14, context, this))
        ViewUtils.onClickWithDebounce(binding.ivDelete, SearchInputBarClickHandler(this, 2))
        ViewUtils.onClickWithDebounce(binding.tvAction, SearchInputBarClickHandler(this, 3))
        ViewUtils.onClickWithDebounce(binding.ivFocus, NavigationClickHandler(context, 0))
        // The engine icon and private marker are shown once at construction; later changes need
        // another call.
        loadEngineIcon()
    }

    /**
     * It returns silently when the context is not an Activity or has no window.
     */
    fun hideKeyboard() {
        val activity = context as? Activity ?: return
        val window = activity.window ?: return
        if (KeyboardUtils.isKeyboardVisible(window)) KeyboardUtils.hideKeyboard(window)
    }

    fun onActionClick() {
        when (action) {
            1, 2 -> {
                val query = binding.etSearch.text
                // Text that is empty or only whitespace shows a toast and stops here, so onSearch
                // never receives an empty query.
                if (query.isBlank()) {
                    ToastUtils.show(2131821321)
                    return
                }
                if (KeyboardUtils.isKeyboardActive(context, binding.etSearch)) {
                    KeyboardUtils.hideSoftInput(context, binding.etSearch)
                }
                // The query is trimmed, so "  news " is sent as "news". The analytics event is
                // reported even when no callback is set.
                val searchQuery = binding.etSearch.text.toString().trim()
                Analytics.reportEvent("Kib_Brow_address_go")
                searchCallback?.onSearch(searchQuery)
            }

            0 -> {
                if (KeyboardUtils.isKeyboardActive(context, binding.etSearch)) {
                    KeyboardUtils.hideSoftInput(context, binding.etSearch)
                }
                searchCallback?.onCancel()
            }
        }
    }

    /**
     * Any failure is logged rather than thrown. If the image load throws, the private-mode marker
     * is left unchanged too.
     */
    fun loadEngineIcon() {
        try {
            val binding = this.binding
            Glide.with(binding.ivEngine).load(SearchEngines.current().icon).transform(IconTransformation()).into(binding.ivEngine)
            binding.ivPrivate.visibility = if (TabManager.privateMode) View.VISIBLE else View.GONE
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Focus is taken at once; the keyboard is shown by ShowKeyboardCoroutine launched on
     * ViewUtils.mainScope.
     */
    fun showKeyboard() {
        val context = context
        val editText: View = binding.etSearch
        editText.requestFocus()
        CoroutineLauncher.launch(ViewUtils.mainScope(), null, ShowKeyboardCoroutine(context, editText, null), 3)
    }

    /**
     * The clear icon follows the current text and tvAction is always made visible. For example,
     * setAction(1) with "abc" typed shows ivDelete and the second label. A type outside 0 to 2 is
     * still stored but keeps the previous label and colour.
     */
    fun setAction(type: Int) {
        action = type
        if (binding.etSearch.text.isEmpty()) {
            binding.ivDelete.visibility = View.GONE
        } else {
            binding.ivDelete.visibility = View.VISIBLE
        }
        binding.tvAction.visibility = View.VISIBLE
        when (type) {
            0 -> {
                binding.tvAction.setText(2131821530)
                binding.tvAction.setTextColor(context.getColor(2131100475))
            }

            1 -> {
                binding.tvAction.setText(2131821531)
                binding.tvAction.setTextColor(context.getColor(2131099755))
            }

            2 -> {
                binding.tvAction.setText(2131821532)
                binding.tvAction.setTextColor(context.getColor(2131099755))
            }
        }
    }

    /**
     * A non-editable listener turns the bar into a static hint: the field is hidden and stops
     * reporting text changes.
     */
    fun setSearchCallback(cb: SearchBarListener) {
        searchCallback = cb
        if (!cb.isEditable()) {
            binding.tvHint.visibility = View.VISIBLE
            binding.etSearch.visibility = View.GONE
            binding.etSearch.removeTextChangedListener(watcher)
        } else {
            binding.tvHint.visibility = View.GONE
            binding.etSearch.visibility = View.VISIBLE
        }
    }

    fun setSelectWord(word: String) {
        // setText also reaches the text watcher while it is attached. selectAll makes the next
        // keystroke replace the whole word.
        binding.etSearch.setText(word)
        binding.etSearch.selectAll()
    }

    /** Empties the field (the action and clear icon follow through the text watcher). */
    fun clearInput() {
        binding.etSearch.setText("")
    }

    /** Readies the bar for typing a new text: the field takes the focus and the keyboard shows. */
    fun dismissSuggestions() {
        // Any pending input-method composition is ended first, so no composing span is left in the
        // field.
        binding.etSearch.clearComposingText()
        showKeyboard()
    }
}
