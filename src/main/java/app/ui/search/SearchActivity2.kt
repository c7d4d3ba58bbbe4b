/*
 * Runs the address and search screen. The search bar feeds SearchBarCallback, which swaps the
 * chips, records currentText and finally calls returnResult. initViews wires the adapters,
 * observers and listeners. loadSearchContent then resets the suggestion and history state and
 * starts a coroutine chosen by whether the launch intent carries a query. fromSource, read from
 * KEY_FROM, decides whether a chosen URL opens a home web tab or goes back to the caller as an
 * activity result. returnResult, back and cancel all end in finishSearch, which may save
 * currentText to history outside private mode.
 */
package app.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import analytics.SessionMarker
import base.BaseActivity
import app.bookmark.FunctionObserver
import app.config.AppGlobals
import app.config.MediaUtils
import app.config.SearchEngines
import app.databinding.ActivitySearchBinding
import app.dispatch3.ActivityRef
import app.download.SearchHistoryItem
import app.download.ui.SettingToggleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.focus.DispatchListener
import app.insets.InsetsUtils
import app.screenshot.TabManager
import app.search.suggest.HistoryPreloadCoroutine
import app.search.suggest.SearchViewModel
import statusbar.StatusBarUtils
import util.ViewUtils
import app.webtab.HomeWebFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class SearchActivity2 : BaseActivity<ActivitySearchBinding>() {

    companion object {
        /**
         * Chips shown while the input is empty; a tap on one goes to DispatchListener(this, 2).
         */
        @JvmField
        val urlPrefixes = arrayListOf("www.", "m.", "wap.", ".", "/")

        /** The class's first static list ([urlPrefixes]); Java reads it to load the class. */
        @JvmField
        val DEFAULT_VALUE = urlPrefixes

        /**
         * Chips shown once text is typed; SearchBarCallback copies this list and may append one
         * locale domain.
         */
        @JvmField
        val domainSuffixes = arrayListOf(".", "/", ".com", ".net", ".org")

        /**
         * Keyed by the saved language string; a language not listed here falls back to .cn in
         * SearchBarCallback.
         */
        @JvmField
        val localeDomains: Map<String, String> = mapOf(
            "zh_CN" to ".cn",
            "en" to ".us",
            "ru" to ".ru",
            "pt_br" to ".br",
            "es" to ".mx",
            "id" to ".id",
            "arb" to ".sa",
            "th" to ".th",
            "vn" to ".vn"
        )

        /**
         * Lets helpers outside the class, such as SearchBarCallback, reach the screen's binding.
         */
        fun bindingOf(activity: SearchActivity2): ActivitySearchBinding = activity.binding

        /** The screen's binding, under the name the search-panel action uses. */
        @JvmStatic
        fun getBinding(activity: SearchActivity2): ActivitySearchBinding = bindingOf(activity)

        // Clears suggestions and cached history, then reloads history outside private mode
        fun resetSearchState(activity: SearchActivity2) {
            val viewModel = activity.viewModel
            viewModel.suggestions.l(ArrayList())
            viewModel.historyItems.l(ArrayList())
            SearchHistoryCache.items.clear()
            val historyViewModel = activity.viewModel
            // In private mode history is only cleared and never reloaded, so the history chips
            // stay empty.
            if (!TabManager.privateMode) {
                com.bumptech.glide.d_2.L(historyViewModel)
                    .launch(Dispatchers.IO, block = HistoryPreloadCoroutine(historyViewModel, null))
            }
        }
    }

    /**
     * Copied from the KEY_FROM extra in initViews; it is 0 when the caller sets nothing.
     */
    var fromSource: Int = 0
    /**
     * Holds flDelete after initViews detaches it from its parent.
     */
    var deleteContainer: FrameLayout? = null

    init {
        AppGlobals.dp(18)
    }

    val emptyQuery: String = ""
    /**
     * Latest search-bar text, set by SearchBarCallback; finishSearch saves it to history.
     */
    var currentText: String = ""
    /**
     * Main-thread handler on which SearchBarCallback reposts hideRunnable.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    val viewModel: SearchViewModel by viewModels()
    val animationSet = AnimationSet(false)
    val hideRunnable = androidx.activity.f_2(this, 15)

    /**
     * For source 0 the url is opened as given. For sources 3, 4 and all others, text that
     * MediaUtils.isValidUrl rejects is first turned into a search URL. Example: with fromSource 3,
     * a plain word opens buildSearchUrl(word) in the home tab, while with fromSource 1 the same
     * word goes back to the caller under KEY_RESULT_SEARCH_URL.
     */
    fun returnResult(url: String, saveHistory: Boolean) {
        when (fromSource) {
            0 -> {
                TabManager.selectTabOfClass(HomeWebFragment::class.java, url)
                finishSearch(saveHistory, false)
            }
            3, 4 -> {
                val finalUrl = if (!MediaUtils.isValidUrl(url)) SearchEngines.buildSearchUrl(url) else url
                TabManager.selectTabOfClass(HomeWebFragment::class.java, finalUrl)
                finishSearch(saveHistory, false)
            }
            else -> {
                val resultIntent = Intent().apply {
                    putExtra(
                        "KEY_RESULT_SEARCH_URL",
                        if (!MediaUtils.isValidUrl(url)) SearchEngines.buildSearchUrl(url) else url
                    )
                }
                // The caller receives result code 1331 with this intent, and the screen then
                // closes with its transition.
                setResult(1331, resultIntent)
                finishSearch(saveHistory, true)
            }
        }
    }

    override fun setupListeners() {
        ViewUtils.setSafeClickListener(binding.rlBg, SearchUiHandler(this, 1))
        ViewUtils.setSafeClickListener(binding.flDelete, SearchUiHandler(this, 2))
    }

    final override fun initViews(savedInstanceState: Bundle?) {
        // Read first, because the fromSource == 2 check below and later returnResult calls depend
        // on it.
        fromSource = intent.getIntExtra("KEY_FROM", 0)

        if (fromSource == 2) {
            EventBus.get<Any>(SessionMarker::class.java.name).post(SessionMarker())
        }
        Analytics.reportEvent("Kib_Brow_address_enter")
        InsetsUtils.fullScreenWithOrientation(window, ActivityRef(this, 14))
        StatusBarUtils.setStatusBarColor(this, getColor(2131099750))
        // The delete button is kept in deleteContainer but taken out of the layout; setupListeners
        // still attaches its click handler.
        deleteContainer = binding.flDelete
        (deleteContainer?.parent as? ViewGroup)?.removeView(deleteContainer)
        binding.btnBack.setOnClickListener(SettingToggleClickListener(3))

        val tipAdapter = TipAdapter()
        binding.rvPrefixes.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvPrefixes.adapter = tipAdapter
        // The input starts empty, so the prefix chips are shown first.
        tipAdapter.submitList(urlPrefixes)
        tipAdapter.itemClickListener = DispatchListener(this, 2)

        val highlightAdapter = HighlightAdapter(this)
        binding.rvSuggestions.layoutManager = LinearLayoutManager(this)
        binding.rvSuggestions.adapter = highlightAdapter
        highlightAdapter.itemClickListener = ItemClickListener(this, 0)

        binding.searchBar.binding.ivFocus.isVisible = false
        binding.searchBar.setSearchCallback(SearchBarCallback(this))
        // Both lists drive the UI through observers: suggestions go to SearchUiHandler(this, 0)
        // and history items go to HistoryItemsHandler.
        viewModel.suggestions.observe(this, FunctionObserver(11, SearchUiHandler(this, 0)))
        viewModel.historyItems.observe(this, FunctionObserver(11, HistoryItemsHandler(this)))
        setupListeners()
    }

    /**
     * Resets the suggestions, history chips and SearchHistoryCache. It then starts
     * ClearDelayCoroutine when no KEY_URL was passed, or SelectWordCoroutine with that text
     * otherwise, both on ViewUtils.mainScope().
     */
    final override fun loadSearchContent() {
        val query = intent.getStringExtra("KEY_URL") ?: ""
        if (query.isEmpty()) {
            binding.searchBar.setAction(0)
        }
        // The footer is shown only in private mode.
        if (TabManager.privateMode) {
            binding.footer.root.isVisible = true
        } else {
            binding.footer.root.isVisible = false
        }

        binding.rvSuggestions.isVisible = false
        // History chips appear only outside private mode, and in that case the delete button
        // starts hidden.
        if (TabManager.privateMode) {
            binding.flowLayout.isVisible = false
        } else {
            binding.flowLayout.isVisible = true
            binding.flDelete.isVisible = false
            binding.flowLayout.removeAllViews()
        }
        binding.flowLayout.removeAllViews()
        val searchViewModel = viewModel
        searchViewModel.suggestions.l(ArrayList())
        searchViewModel.historyItems.l(ArrayList())
        SearchHistoryCache.items.clear()
        if (query.isEmpty()) {
            ViewUtils.mainScope().launch(block = ClearDelayCoroutine(this, null))
        } else {
            ViewUtils.mainScope().launch(block = SelectWordCoroutine(this, query, null))
        }
    }

    /**
     * History is saved only when asked for, outside private mode and with non-empty currentText.
     * For example, back passes false, so typed text is never saved that way.
     */
    fun finishSearch(addHistory: Boolean, withTransition: Boolean) {
        if (addHistory && !TabManager.privateMode && currentText.length > 0) {
            val searchHistory = SearchHistoryItem(data = currentText)
            // Launched on AppGlobals.scope rather than on a scope of this screen, since the screen
            // finishes right after.
            AppGlobals.scope.launch(block = SaveHistoryCoroutine(searchHistory, null))
        }
        binding.btnBack.isVisible = true
        val searchBar = binding.searchBar
        // The cursor moves to the start and the engine and clear icons are hidden before the
        // screen closes.
        searchBar.binding.etInput.setSelection(0)
        searchBar.binding.ivEngine.isVisible = false
        searchBar.binding.ivClear.isVisible = false
        if (withTransition) {
            finishAfterTransition()
        } else {
            // Passing 0, 0 to overridePendingTransition turns off the exit animation.
            finish()
            overridePendingTransition(0, 0)
        }
    }

    final override fun onBackPressed() {
        val activity = binding.searchBar.context as Activity
        // While the keyboard is up (notchHeight gives its height), back only hides the keyboard and
        // leaves the screen open; the next back closes it.
        if (InsetsUtils.notchHeight(activity.window) > 0) {
            binding.searchBar.hideKeyboard()
            return
        }
        finishSearch(addHistory = false, withTransition = true)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before the content view is added, so this call
        // precedes super.onCreate.
        getWindow().requestFeature(13)
        super.onCreate(savedInstanceState)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Find the root view of the window, cast it to FrameLayout
        val rootView = window.findViewById<FrameLayout>(android.R.id.content)

        // Retrieve the listener stored in the view's tag
        val listener = rootView.getTag(-8) as? ViewTreeObserver.OnGlobalLayoutListener ?: return

        // Remove the listener from the root view's observer
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
    }

    final override fun createBinding(): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(layoutInflater)
    }

    /** Empties the suggestions and reloads the history chips (see the companion's resetSearchState). */
    fun resetSearchState() = resetSearchState(this)
}
