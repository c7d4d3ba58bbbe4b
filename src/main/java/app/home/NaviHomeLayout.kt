/*
 * Builds the browser's home page as a FrameLayout: it inflates the layout, wires a four-column
 * quick-link grid with an ItemTouchHelper, two search bars and several click targets, then fills
 * in a trash-size badge and a memory-usage label. Quick-link data flows from setNaviData into
 * NavigationManager's shared list and from there, as a copy, into the grid adapter; menu removals
 * go back through NavigationManager and resubmit a new copy. refresh re-reads engine icons and
 * badges and rebinds the grid, and openNavigation routes a tapped link either to the recommend
 * screen or to the browser activity.
 */
package app.home

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.activity.ActivityHelper
import com.ai.king.browser.ui.main.MainActivity as BrowserActivity
import app.search.listeners.NavigationClickHandler as HomeClickAction
import app.config.KvStore
import app.config.ScreenUtils
import app.databinding.HomeBinding
import app.device.formatSize
import app.device.getAvailableMemory
import app.device.getTotalMemory
import app.download.Draft
import app.adapter.BaseItemAdapter as MenuItemAdapter
import app.navi.NaviAdapter
import app.navigation.NavigationManager
import app.swipe.NavigationSwipeCallback
import app.ui.popup.SuggestPopup
import util.ViewUtils
import com.ai.king.browser.ui.recommend.RecommendWebsitesActivity
import com.ai.king.browser.ui.web.widget.WebHomeView
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Although abstract, init casts this to WebHomeView several times, so every concrete subclass must
 * be a WebHomeView or construction throws ClassCastException.
 */
abstract class NaviHomeLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    var scanState: Int = 0

    var popupWindow: SuggestPopup? = null

    var lastRefreshTime: Long = 0

    lateinit var binding: HomeBinding

    val itemSpacing: Int = ScreenUtils.dpToPx(182)

    /**
     * Created lazily on first access, which happens inside init; the companion's obtainAdapter
     * returns this same instance.
     */
    private val adapter: NaviAdapter by lazy { NaviAdapter() }
    val itemTouchHelper: ItemTouchHelper

    init {
        // attachToRoot is true, so the inflated views become children of this layout, and binding
        // must be set before any of the wiring below touches it.
        binding = HomeBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvNavigation.layoutManager = GridLayoutManager(context, 4)

        adapter.setCallback(NaviItemCallback(this as WebHomeView, context))

        ViewUtils.setOnClick(binding.rlWeather, HomeClickAction(context, 2))
        updateAdVisibility()
        ViewUtils.setOnClick(binding.ivAd, HomeClickAction(context, 3))

        binding.rvNavigation.adapter = adapter
        // With no item animator, submitList and notifyDataSetChanged rebind items without change
        // animations.
        binding.rvNavigation.itemAnimator = null
        // The val is assigned exactly once here, after the adapter is set, so the callback works
        // on the same adapter the grid shows.
        itemTouchHelper = ItemTouchHelper(NavigationSwipeCallback(adapter, JsBridge(this as WebHomeView)))
        itemTouchHelper.attachToRecyclerView(binding.rvNavigation)

        // Both search bars share one listener type; the last argument tells them apart, 0 for the
        // main bar and 1 for the top bar.
        binding.searchBar.setSearchCallback(SearchInputListener(context, this as WebHomeView, 0))
        binding.topSearchBar.setSearchCallback(SearchInputListener(context, this as WebHomeView, 1))
        ViewUtils.setOnClick(binding.clItem0, HomeClickAction(context, 4))
        ViewUtils.setOnClick(binding.clItem1, HomeClickAction(context, 5))
        ViewUtils.setOnClick(binding.clItem2, HomeClickAction(context, 6))
        ViewUtils.setOnClick(binding.clItem3, HomeClickAction(context, 1))

        binding.scrollLayout.setOnScrollChangeListener(HomeScrollListener(this as WebHomeView))

        // Badges are computed once at construction; refresh repeats the same two calls later.
        updateTrashBadge()
        updateMemoryUsage()
    }

    // Popup menu action for a navigation item: position 0 opens it, any other removes it
    fun onNaviMenuItemClick(navigation: Draft, adapter: MenuItemAdapter, view: View, position: Int) {
        popupWindow?.dismiss()
        if (position == 0) {
            if (!navigation.summary.isNullOrEmpty()) {
                openNavigation(context, navigation)
            }
        } else {
            // this.adapter is the grid adapter field, not the parameter; it is resubmitted only
            // when a removal is reported, as a new ArrayList so it never shares
            // NavigationManager's list.
            if (NavigationManager.removeNavigation(navigation.summary)) {
                this.adapter.submitList(ArrayList(NavigationManager.navigationList))
            }
        }
    }

    fun refresh() {
        binding.searchBar.loadEngineIcon()
        binding.topSearchBar.loadEngineIcon()

        updateTrashBadge()
        updateMemoryUsage()
        // A full rebind, so every quick-link item redraws after the engine or badge changes.
        binding.rvNavigation.adapter?.notifyDataSetChanged()
    }

    /** Shows the page again after its data changed elsewhere (engine, badges, quick links). */
    fun reload() = refresh()

    fun updateTrashBadge() {
        // While the DPLK flag is off, nothing changes and both views keep their current
        // visibility.
        if (!KvStore.getBoolean("DPLK", false)) return
        val lastResultTime = KvStore.getLong("SHOW_TRASH_RED_TIME", 0L)
        // The badge is only refreshed once every 12 hours
        if (System.currentTimeMillis() - lastResultTime > TimeUnit.HOURS.toMillis(12L)) {
            val size = KvStore.getLong("SCAN_RESULT_SIZE", 0L)
            if (size > 0) {
                val trashInfo = formatSize(size, false)
                val integer = trashInfo.ratio
                // One decimal is kept only for the G suffix: ratio 1.53 with G gives pattern 0.0
                // and shows 1.5G, while ratio 512.7 with M uses 0 and shows 513M, since
                // DecimalFormat rounds half-even.
                val showMemory =
                    ((if (integer <= 0.0) "0" else if (trashInfo.suffix == "G") "0.0" else "0")
                            + "")

                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
                val decimalFormat = DecimalFormat(
                    showMemory,
                    DecimalFormatSymbols(Locale.ENGLISH)
                )
                val showMemory1 = decimalFormat.format(trashInfo.ratio)

                binding.tvTrashSize.text = "$showMemory1${trashInfo.suffix}"
                binding.tvTrashSize.visibility= View.VISIBLE
                binding.tvTrashHint.visibility = View.GONE
            } else {
                // A zero or missing size hides the number and shows the hint instead.
                binding.tvTrashSize.visibility= View.GONE
                binding.tvTrashHint.visibility = View.VISIBLE
            }
        } else {
            // Within 12 hours of the stored time both the size and the hint are hidden.
            binding.tvTrashSize.visibility= View.GONE
            binding.tvTrashHint.visibility = View.GONE
        }
    }

    fun updateMemoryUsage() {
        if (KvStore.getBoolean("DPLK", false)) {
            val lastClearTime = KvStore.getLong("LAST_TASK_TIME", 0L)
            // Like the trash badge, the label appears only when more than 12 hours have passed
            // since LAST_TASK_TIME; with DPLK off it keeps its current visibility.
            if (System.currentTimeMillis() - lastClearTime > TimeUnit.HOURS.toMillis(12L)) {
                val availableMemory = getAvailableMemory(context)
                val totalMemory = getTotalMemory()
                val usedRatio = (1 - availableMemory / totalMemory)

                // The percent pattern multiplies by 100, so a ratio of 0.63 is shown as 63%.
                binding.tvMemoryUsage.text = DecimalFormat("0%").format(usedRatio)
                binding.tvMemoryUsage.visibility = VISIBLE
            } else {
                binding.tvMemoryUsage.visibility =  View.GONE
            }
        }
        ViewUtils.appScope().launch {
        }
    }

    fun updateAdVisibility() {
        // A flag equal to 1 hides the image; any other value, including the default 0, shows it.
        binding.ivAd.visibility =
            if (KvStore.getInt("USER_POWER_FLAG", 0) == 1) GONE else VISIBLE
    }

    fun setNaviData(data: List<Draft>) {
        val navigationList: MutableList<Draft> = ArrayList()
        navigationList.addAll(data)
        for (navigation in navigationList) {
            NavigationManager.containsUrl(navigation.summary)
        }
        // Trailing entry used as the "add" item
        navigationList.add(Draft(0))
        // The shared list is cleared and refilled in place, so every holder of
        // NavigationManager.navigationList sees the new entries, trailing entry included.
        val savedList = NavigationManager.navigationList
        savedList.clear()
        savedList.addAll(navigationList)

        // A separate copy is submitted, so later clears of the shared list do not alter what the
        // adapter holds.
        adapter.submitList(ArrayList(savedList))
    }

    companion object {
        /** The quick-link grid's adapter of [layout]. */
        @JvmStatic
        fun obtainAdapter(layout: NaviHomeLayout): NaviAdapter = layout.adapter

        @JvmStatic
        fun openNavigation(context: Context, navigation: Draft) {
            // TYPE_ADD entries open the recommend-websites screen and ignore summary.
            if (navigation.type == "TYPE_ADD") {
                RecommendWebsitesActivity.start(context)
            } else {
                val url = navigation.summary
                // A null or empty summary does nothing.
                if (TextUtils.isEmpty(url)) {
                    return
                }
                val topActivity = ActivityHelper.topActivity
                // If the browser activity is already on top, the URL loads there with the string
                // webhome; otherwise that activity is started with the URL.
                if (topActivity is BrowserActivity) {
                    topActivity.openUrl(url, "webhome")
                } else {
                    ActivityHelper.startActivity(BrowserActivity::class.java, url)
                }
            }
        }
    }
}
