/*
 * Shows the open tabs of the current mode (normal or private) as a vertical list, with the
 * selected tab's thumbnail in a shared-element badge that carries the enter and exit transition.
 * The setup runs in order: onCreate postpones the enter transition, initViews sizes the badge and
 * wires the list, and setupPreDraw fills the list through loadTabs. Two lists are kept in step:
 * tabs holds the rows shown (a placeholder first), and positions maps each row to its index in the
 * TabManager list. removeTab edits TabManager's stored tabs and selection, then both local lists.
 * Leaving always ends in finishAfterTransition, which puts the chosen tab's image back in the
 * badge.
 */
package app.ui.switchtab

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.LayoutAnimationController
import android.view.animation.LinearInterpolator
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.DispatchFunction1
import app.config.KvStore
import app.config.ScreenUtils
import app.databinding.ProgressBinding
import app.download.ui.ModeAnimatorListener
import app.download.ui.SettingToggleClickListener
import app.file.category.FileCategoryFragment
import app.screenshot.ShotEntry
import app.screenshot.TabManager
import app.ui.overlay.AnimationUpdater
import app.webtab.HomeWebFragment
import app.work.constraints2.AppContext
import analytics.Analytics
import base.BaseActivity
import tabs.Tab
import com.ai.king.browser.R
import app.util.FileUtil
import json.JsonMapper
import kotlinx.coroutines.launch
import listeners.GlobalLayoutListener
import statusbar.StatusBarUtils
import util.ViewUtils
import java.io.File

/**
 * Also receives dispatched actions through onDispatch, which is how a row's close button reaches
 * removeTab.
 */
abstract class SwitchTabActivity2 : BaseActivity<ProgressBinding>(), app.ui.action.DispatchAction.Target {

    companion object {
        const val NO_POSITION: Int = 0

        @JvmName("animateToBottom")
        @JvmStatic
        fun animateToBottom(switchTabActivity: SwitchTabActivity2) {
            val position =
                (switchTabActivity.binding!!.rvTabs.layoutManager as LinearLayoutManager)
                    .findViewByPosition((switchTabActivity.tabs?.size ?: 1) - 1)

            // findViewByPosition gives null when that row is not laid out, so nothing animates
            // then.
            val view = position ?: return

            val movementAmount = switchTabActivity.binding!!.rlSwitchTab.y
            val movementAmount2 = view.y + (ScreenUtils.dpToPx(94))

            val moveAnimator = ValueAnimator.ofFloat(movementAmount, movementAmount2)
            moveAnimator.duration = 300

            moveAnimator.addUpdateListener(
                AnimationUpdater(
                    switchTabActivity,
                    4
                )
            )
            moveAnimator.addListener(
                ModeAnimatorListener(
                    switchTabActivity,
                    2
                )
            )

            moveAnimator.start()
        }

        /** The binding, for the Java helpers (under the name of Kotlin's synthetic accessor). */
        @JvmStatic
        @JvmName("access\$getBinding")
        fun bindingOf(switchTabActivity: SwitchTabActivity2): ProgressBinding = switchTabActivity.binding
    }

    @JvmField
    var lastSelected = 0
    var restored = false
    /**
     * Screenshot bitmaps keyed by absolute file path, shared by initViews and
     * finishAfterTransition and recycled in onDestroy. A null entry (failed decode) is decoded
     * again on the next lookup.
     */
    val bitmapCache = HashMap<String, Bitmap?>()
    /**
     * Fallback image for the exit badge, decoded in setupPreDraw; it stays null if that file can't
     * be decoded.
     */
    var defaultBitmap: Bitmap? = null
    /**
     * The mode the screen was opened in; onBackPressed returns to it, and loadTabs compares
     * inPrivateMode with it.
     */
    var startInPrivate: Boolean = false
    @JvmField
    var inPrivateMode: Boolean = false
    @JvmField
    val itemSpacing = ScreenUtils.dpToPx(20)
    @JvmField
    var animHelper: FixedSpeedSmoothScroller? = null
    var exiting = false
    @JvmField
    var tabs: ArrayList<ShotEntry>? = null
    @JvmField
    val positions = ArrayList<Int>()

    @JvmField
    var lastPosition: Int = 0
    @JvmField
    var busy = false

    /**
     * Badge size in pixels, worked out once in initViews.
     */
    var thumbWidth: Int = 0
    var thumbHeight: Int = 0

    final override fun initViews(savedInstanceState: Bundle?) {
        Analytics.reportEvent("Kib_Tabs_pg_enter")
        startInPrivate = TabManager.privateMode
        inPrivateMode = startInPrivate
        StatusBarUtils.setStatusBarColor(
            this, getColor(R.color.color_F8F8F8)
        )

        // Width is screen width less 70dp, and height keeps the screen's aspect for the area left
        // after 125dp and the status bar. Example: with 1080 px width, 2340 px height,
        // dpToPx(70)=210, dpToPx(125)=375 and a 72 px bar, width is 870 and height is
        // 870*1893/1080 = 1524 after integer division.
        thumbWidth = (Resources.getSystem().displayMetrics.widthPixels - ScreenUtils.dpToPx(70))
        thumbHeight = (thumbWidth * (ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(
            125
        ) - (if (statusBarHeight == -1) StatusBarUtils.getStatusBarHeight() else statusBarHeight))) / Resources.getSystem().displayMetrics.widthPixels

        animHelper = FixedSpeedSmoothScroller(this)

        binding!!.flMask.setOnClickListener(SettingToggleClickListener(4))

        binding!!.flMask.visibility = View.VISIBLE

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding!!.rvTabs.layoutManager = linearLayoutManager

        val switchTabAdapter = TabAdapter(this)
        binding!!.rvTabs.adapter = switchTabAdapter

        binding!!.rvTabs.addItemDecoration(OnTagClickListener(this))

        val animationSet = AnimationSet(false)
        val alpha = AlphaAnimation(0.0f, 1.0f)
        animationSet.addAnimation(alpha)
        animationSet.duration = 200
        animationSet.interpolator = LinearInterpolator()
        animationSet.setAnimationListener(TabAnimationListener(this, 0))

        val layoutAnimationController = LayoutAnimationController(animationSet)
        binding!!.rvTabs.layoutAnimation = layoutAnimationController
        // Rows fade in from the last one up. With delay 0.5, each row starts half of the 200 ms
        // duration (100 ms) after the one before it.
        binding!!.rvTabs.layoutAnimation.order = LayoutAnimationController.ORDER_REVERSE
        binding!!.rvTabs.layoutAnimation.delay = 0.5f


        ViewUtils.setClickAction(
            binding!!.ivBack, ScrollToEndAction(
                this
            )
        )
        ViewUtils.setClickAction(
            binding!!.ivAdd, ClearSelectionAction(this)
        )
        ViewUtils.setClickAction(
            binding!!.ivDelete, DispatchFunction1(this, 17)
        )
        binding!!.rvTabs.addOnScrollListener(TabScrollListener(this))

        val itemTouchHelper = ItemTouchHelper(TabSwipeCallback(this))
        itemTouchHelper.attachToRecyclerView(binding!!.rvTabs)

        ViewUtils.setClickAction(binding!!.tvNotrace, EnterEditModeAction(this))
        ViewUtils.setClickAction(binding!!.tvNormal, ExitEditModeAction(this))

        // This name must match the shared element in the calling screen for the badge transition
        // to pair up.
        ViewCompat.setTransitionName(
            binding!!.switchTabItem.badge, "SwitchTab"
        )

        val tabList = TabManager.getTabList(startInPrivate)
        // A selectedIndex past the end of the list falls back to its last tab.
        val selectedTab =
            tabList[if (TabManager.selectedIndex < tabList.size) TabManager.selectedIndex else tabList.size - 1] as ShotEntry
        // Private tabs show their in-memory thumbnail; normal tabs show a screenshot file read
        // through bitmapCache.
        if (startInPrivate) {
            binding!!.switchTabItem.badge.setImageBitmap(
                selectedTab.thumbnail
            )
        } else {
            val filePath = selectedTab.buildShotPath() as String
            val screenshotFile = File(filePath)
            if (screenshotFile.exists()) {
                // Decode only on a cache miss. The decoded bitmap (possibly null) is stored under
                // the same path used in finishAfterTransition.
                if (bitmapCache[screenshotFile.absolutePath] == null) {
                    val decodeFile = BitmapFactory.decodeFile(screenshotFile.absolutePath)
                    bitmapCache[screenshotFile.absolutePath] = decodeFile
                    binding!!.switchTabItem.badge.setImageBitmap(decodeFile)
                } else {
                    binding!!.switchTabItem.badge.setImageBitmap(bitmapCache[screenshotFile.absolutePath])
                }
            } else {
                binding!!.switchTabItem.badge.setImageResource(R.drawable.bg_defalt_big)
            }
        }

        binding!!.switchTabItem.title.text = selectedTab.title
        (binding!!.switchTabItem.badge.layoutParams as ViewGroup.MarginLayoutParams).height = thumbHeight
        (binding!!.switchTabItem.badge.layoutParams as ViewGroup.MarginLayoutParams).width = thumbWidth
        binding!!.switchTabItem.badge.requestLayout()
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before super.onCreate, because setting content
        // afterwards fixes the window's features.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // Holds the enter transition so the badge is not animated before the list and its image
        // are ready.
        postponeEnterTransition()
        super.onCreate(savedInstanceState)
    }

    final override fun inflateBinding(): ProgressBinding? {
        return ProgressBinding.inflate(
            layoutInflater
        ) as ProgressBinding?
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Recycles every cached screenshot and the default image when the screen is destroyed.
        bitmapCache.values.forEach { bitmap -> bitmap?.recycle() }
        defaultBitmap?.recycle()
    }

    final override fun onBackPressed() {
        // While busy or exiting, back does nothing.
        if (!busy && !exiting) {
            // The start mode still has tabs: switch back to it and reopen the selected tab.
            if (TabManager.getTabList(startInPrivate).size > 0) {
                updateSwitcherButtons(startInPrivate)
                inPrivateMode = startInPrivate
                TabManager.switchToTab(TabManager.selectedIndex, null)
            } else if (startInPrivate) {
                inPrivateMode = false
                updateSwitcherButtons(false)
                var lastIndex = KvStore.getInt("KEY_TAB_INDEX_SWITCH", 0)
                // A stored -1 is read as index 0.
                if (lastIndex == -1) {
                    lastIndex = 0
                }
                TabManager.changeMode(false)
                if (TabManager.getTabList(false).size > 0 && lastIndex >= 0) {
                    TabManager.switchToTab(lastIndex, null)
                } else {
                    TabManager.openNewTab(0, "about:blank")
                }
            } else {
                // The normal start mode has no tabs left: open a blank tab in normal mode.
                inPrivateMode = false
                TabManager.openNewTab(0, "about:blank")
            }
            // Every branch leaves through the shared-element exit.
            finishAfterTransition()
        }
    }

    final override fun setupPreDraw() {
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded.
        this.defaultBitmap =
            BitmapFactory.decodeFile(AppContext.get().filesDir.absolutePath + File.separator + "defaultHome")
        // Runs only once initViews has installed the TabAdapter.
        if (binding!!.rvTabs.adapter is TabAdapter) {


            // Buttons and list both follow TabManager's current mode here.
            updateSwitcherButtons(TabManager.privateMode)

            loadTabs(TabManager.privateMode)

            binding!!.rvTabs.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutListener(
                    this, 5
                )
            )

            val parent = binding!!.rvTabs.parent as? ViewGroup
            parent?.let {
                OneShotPreDrawListener.add(
                    it, androidx.appcompat.widget.j_2(
                        it, this, 14
                    )
                )
            }

        }
    }

    final override fun finishAfterTransition() {
        binding!!.rlSwitchTab.visibility = View.VISIBLE // Make sure the target View is visible
        binding!!.rvTabs.visibility = View.INVISIBLE // Hide the tab list during the exit transition

        // The badge image is only replaced once loadTabs has run. It uses inPrivateMode, so a mode
        // switched during the visit picks that mode's list.
        if (tabs != null) {
            // TabManager.selectedIndex is used here without the bounds clamp that initViews
            // applies.
            val selectedTab =
                TabManager.getTabList(inPrivateMode)[TabManager.selectedIndex] as ShotEntry
            // For a private tab, a missing thumbnail falls back to defaultBitmap; for a normal
            // tab, a missing screenshot file does the same.
            if (inPrivateMode) {
                if (selectedTab.thumbnail != null) {
                    (binding!!.switchTabItem.badge).setImageBitmap(selectedTab.thumbnail)
                } else {
                    (binding!!.switchTabItem.badge).setImageBitmap(defaultBitmap)
                }
            } else {
                val filePath = selectedTab.buildShotPath()
                val file = File(filePath)
                if (file.exists()) {
                    if (bitmapCache[file.absolutePath] == null) {
                        val decodeFile = BitmapFactory.decodeFile(file.absolutePath)
                        bitmapCache[file.absolutePath] = decodeFile
                        (binding!!.switchTabItem.badge).setImageBitmap(decodeFile)
                    } else {
                        (binding!!.switchTabItem.badge).setImageBitmap(bitmapCache[file.absolutePath])
                    }
                } else {
                    (binding!!.switchTabItem.badge).setImageBitmap(defaultBitmap)
                }
            }
        }
        super.finishAfterTransition()
    }

    /**
     * Marks the chosen mode's label with the selected shape and accent text, and gives the other
     * label the plain background and grey text.
     */
    fun updateSwitcherButtons(selectedInPrivate: Boolean) {
        if (selectedInPrivate) {
            binding!!.tvNormal.setBackgroundResource(2131100488)
            binding!!.tvNormal.setTextColor(getColor(R.color.color_333333))
            binding!!.tvNotrace.setBackgroundResource(R.drawable.bg_shape_select)
            binding!!.tvNotrace.setTextColor(getColor(R.color.color_1F46F0))
        } else {
            binding!!.tvNotrace.setBackgroundResource(2131100488)
            binding!!.tvNormal.setTextColor(getColor(R.color.color_1F46F0))
            binding!!.tvNormal.setBackgroundResource(R.drawable.bg_shape_select)
            binding!!.tvNotrace.setTextColor(getColor(R.color.color_333333))
        }
    }

    fun updateButtonsState() {
        // A size of 0 or 1 means only the placeholder row is left.
        if ((tabs?.size ?: 0) <= 1) {
            if (inPrivateMode) {
                binding!!.llEmpty.visibility = View.VISIBLE
                binding!!.ivDelete.isEnabled = false
                binding!!.ivDelete.setColorFilter(
                    getColor(R.color.color_E1E1E1), PorterDuff.Mode.SRC_IN
                )
            } else {
                binding!!.flMask.visibility = View.VISIBLE
                // In normal mode the mask is shown and LoadingFinishCoroutine runs in the
                // lifecycle scope, so it is cancelled if the screen is destroyed.
                lifecycleScope.launch(
                    block = LoadingFinishCoroutine(
                        this
                    )
                )
            }
        }
    }

    /**
     * tabIndex is an adapter row (at least 1). positions turns it into the index inside
     * TabManager's list.
     */
    fun removeTab(tabIndex: Int) {
        val tabAdapter = binding!!.rvTabs.adapter as TabAdapter
        // The adapter's selected item is cleared before the row goes away.
        tabAdapter.selectedItem = null

        val windows = positions[tabIndex]

        try {
            val list =
                (if (inPrivateMode) TabManager.privateTabs else
                    TabManager.normalTabs) as java.util.LinkedList<ShotEntry>

            // The shotId is read before removal so its saved files can be deleted below.
            val shotId = list[windows].shotId

            list.removeAt(windows)

            // Update the selection; the stored state is saved below in every case
            run selection@{
                // If the list is now empty, selection goes to 0 and there is no current tab.
                if (list.size == 0) {
                    TabManager.selectedIndex = 0

                    if (TabManager.currentTab is HomeWebFragment) {
                        TabManager.browser?.enabled = true
                    }

                    TabManager.currentTab = null

                    return@selection
                }

                // Removing a different tab only shifts the selection when the removed one was
                // before it. Example: selected 3, removed 1, selected becomes 2.
                if (TabManager.selectedIndex != windows) {
                    if (windows <= TabManager.selectedIndex) {
                        TabManager.selectedIndex = TabManager.selectedIndex - 1
                    }

                    return@selection
                }


                // Here the removed tab was the selected one. The same index now names the
                // following tab.
                if (TabManager.currentTab is HomeWebFragment) {
                    TabManager.browser?.enabled = true
                }

                // If the last tab was removed, the selection moves back one. Example: size 4,
                // selected 3, remove 3, selected becomes 2.
                if (windows == list.size) {
                    TabManager.selectedIndex = list.size - 1
                }

                // Shot id -2 opens the FileCategoryFragment in cache slot 2; any other id opens
                // the HomeWebFragment in slot 0. Each is reused from the cache or the factory
                // before a new one is made.
                val selectedTabId = list[TabManager.selectedIndex].shotId

                if (selectedTabId == -2) {
                    if (TabManager.tabCache[2] == null) {
                        TabManager.tabCache[2] =
                            TabManager.tabFactory?.findFragment(FileCategoryFragment::class.java) as? FileCategoryFragment
                                ?: FileCategoryFragment()
                    }
                    TabManager.currentTab = TabManager.tabCache[2]
                } else {
                    if (TabManager.tabCache[0] == null) {
                        TabManager.tabCache[0] =
                            TabManager.tabFactory?.findFragment(HomeWebFragment::class.java) as? HomeWebFragment
                                ?: HomeWebFragment()
                    }
                    TabManager.currentTab = TabManager.tabCache[0] as Tab
                }
            }

            // Saves the new list and selection, then deletes the removed tab's saved bundle and
            // shot files.
            TabManager.persistTabState()
            TabManager.deleteFile(
                AppContext.get(),
                "BUNDLE_SAVE_$shotId"
            )

            FileUtil.delete(
                File(
                    AppContext.get().filesDir,
                    "BUNDLE_SHOT_$shotId"
                )
            )
        } catch (throwable: Throwable) {
            // Failures while updating the stored tabs are ignored
        }

        // Local lists are updated even when the stored update above threw.
        this.tabs?.removeAt(tabIndex)

        // Every mapped index above the removed one drops by one, and the placeholder's -1 is never
        // changed. Example: [-1,0,2,1] with row 1 removed (index 0) gives [-1,2,1], then [-1,1,0].
        val mappedPosition =
            positions.removeAt(tabIndex)

        var index = 0

        for (item in positions) {
            val positionIndex = index++
            val newPosition = if (mappedPosition < item) item - 1 else item
            positions[positionIndex] = newPosition
        }

        val adapter = this@SwitchTabActivity2.binding!!.rvTabs.adapter
        // The row above is also rebound (payload false), because it may now be the last row or
        // next to a different one.
        adapter?.notifyItemRemoved(tabIndex)

        if (tabIndex != 0) {
            this@SwitchTabActivity2.binding!!.rvTabs.adapter?.notifyItemChanged(
                tabIndex - 1,
                false
            )
        }

        // Handles the case where only the placeholder is left.
        updateButtonsState()
    }

    /**
     * Builds rows and positions from TabManager's list for the given mode. If the shown mode is
     * the start mode, the selected tab moves to the bottom.
     */
    fun loadTabs(privateMode: Boolean) {
        val tabs = ArrayList<ShotEntry>(TabManager.getTabList(privateMode))
        this.positions.clear()

        // In the start mode the selected index is skipped here and added last. Example: 3 tabs
        // with index 1 selected give [0,2], then [0,2,1].
        for ((index, _) in tabs.withIndex()) {
            if (inPrivateMode == startInPrivate) {
                if (index != TabManager.selectedIndex) {
                    positions.add(index)
                }
            } else {
                positions.add(index)
            }
        }

        // Continuing the example: rows become [P,t0,t2,t1] and positions [-1,0,2,1]. In the other
        // mode the order stays, giving [-1,0,1,2].
        if (tabs.size > 0) {
            binding!!.llEmpty.visibility = View.GONE

            if (inPrivateMode == startInPrivate) {
                positions.add(TabManager.selectedIndex)

                val tempTab = tabs.removeAt(TabManager.selectedIndex)
                tabs.add(tempTab)
                // The placeholder always takes row 0 with position -1, so that row is never
                // treated as a tab.
                tabs.add(0, ShotEntry(-4, ""))
                positions.add(0, -1)
            } else {
                tabs.add(
                    0,
                    ShotEntry(-4, "")
                )
                positions.add(0, -1)
            }

            // Delete is enabled only when there are tabs; otherwise it is greyed out and the empty
            // view is shown.
            binding!!.ivDelete.isEnabled = true

            binding!!.ivDelete.setColorFilter(
                getColor(2131099899),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding!!.llEmpty.visibility = View.VISIBLE
            tabs.add(0, ShotEntry(-4, ""))
            positions.add(0, -1)

            binding!!.ivDelete.isEnabled = false

            binding!!.ivDelete.setColorFilter(
                getColor(R.color.color_E1E1E1), PorterDuff.Mode.SRC_IN
            )
        }

        // The new list replaces the old one and is passed to the adapter.
        this.tabs = tabs

        val adapter = (this.binding!!.rvTabs.adapter as? TabAdapter)
        adapter?.submitList(this.tabs)

        // The row-to-index map is stored through JsonMapper after each rebuild.
        JsonMapper.getInstance().save(this.positions)
    }


    /** A tab row's close button (code 15, [source] its TabViewHolder): the tab goes, as a swipe does. */
    override fun onDispatch(code: Int, source: Any?, arg: Any?) {
        // Ignored unless the source is a TabViewHolder. Row 0 (the placeholder), rows outside
        // positions, and calls made while busy or exiting are also ignored.
        val row = (source as? TabViewHolder)?.bindingAdapterPosition ?: return
        if (busy || exiting || row <= 0 || row >= positions.size) return
        removeTab(row)
    }
}
