/*
 * Lists the files of one category, chosen by an int extra, in a four-column grid for categories 0
 * and 1 and a vertical list otherwise. initContent reads the category, sets the title and layout
 * manager, and subscribes to the view model's count and file LiveData and to two event-bus
 * channels. loadFiles runs on every resume, and its results reach the screen only through those
 * observers. updateEmptyState swaps between the empty panel and the list, and showPopupMenu opens
 * a two-action menu for one file.
 */
package com.ai.king.browser.ui.file

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseActivity
import app.config.ScreenUtils
import databinding.ActivityFileCategoryBinding
import app.download.ui.ItemChildClickListener
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.file.category.ActionHandler
import app.file.category.FileCategoryViewModel
import app.file.category.FileDeleteObserver
import app.file.category.FileListUpdater
import app.file.category.LoadFilesAction
import filecategory.SpacingDecoration
import app.filetype.FileType
import kotlinx.coroutines.launch
import model.HotWebSiteListBean
import model.ProgressData
import app.ui.popup.ActionItem
import app.ui.popup.SuggestPopup
import util.ViewUtils
import java.util.ArrayList

class FileCategoryActivity : BaseActivity<ActivityFileCategoryBinding>() {

    /**
     * Holds the most recent popup; each showPopupMenu call replaces it.
     */
    var popupMenu: SuggestPopup? = null
    private val viewModel by viewModels<FileCategoryViewModel>()
    @JvmField
    var categoryType = 0

    override fun onResume() {
        super.onResume()
        // Reloading here as well as at start-up means the list is fetched again each time the
        // screen returns to the front.
        loadFiles()
    }

    override fun loadFiles() {
        val value = viewModel
        val type = categoryType
        // The coroutine runs in the view model's scope, so it is cancelled when the view model is
        // cleared, and it reports back only through the view model's LiveData.
        value.viewModelScope.launch(block = LoadFilesAction(type, value, null))
    }

    override fun inflateBinding(): ActivityFileCategoryBinding {
        // The layout is inflated without a parent; then each child is looked up in a fixed order,
        // and id always holds the view being checked so the error can name it.
        val view = layoutInflater.inflate(2131558435, null, false)
        // Look up each required child view; the first missing one is reported by its resource name
        var id = 2131362691
        val ivBack = ViewUtils.findChildView(2131362691, view) as AppCompatImageView?
        if (ivBack != null) {
            id = 2131362712
            val ivEmpty = ViewUtils.findChildView(2131362712, view) as AppCompatImageView?
            if (ivEmpty != null) {
                id = 2131362857
                val llEmpty = ViewUtils.findChildView(2131362857, view) as LinearLayout?
                if (llEmpty != null) {
                    id = 2131362916
                    // This child must exist but is not passed to the binding.
                    if ((ViewUtils.findChildView(2131362916, view) as LinearLayout?) != null) {
                        id = 2131363290
                        val rvFiles = ViewUtils.findChildView(2131363290, view) as RecyclerView?
                        if (rvFiles != null) {
                            id = 2131363368
                            val refreshLayout = ViewUtils.findChildView(2131363368, view) as SwipeRefreshLayout?
                            if (refreshLayout != null) {
                                id = 2131363519
                                val tvEmpty = ViewUtils.findChildView(2131363519, view) as TextView?
                                if (tvEmpty != null) {
                                    id = 2131363636
                                    val tvTitle = ViewUtils.findChildView(2131363636, view) as TextView?
                                    if (tvTitle != null) {
                                        // The root is cast to LinearLayout, so any other root type
                                        // fails here with a ClassCastException.
                                        return ActivityFileCategoryBinding(
                                            view as LinearLayout, ivBack, ivEmpty, llEmpty, rvFiles,
                                            refreshLayout, tvEmpty, tvTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the id of that first missing
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Lấy loại file từ Intent
        categoryType = intent.getIntExtra(KEY_CATEGORY_TYPE, 0)

        // Category 3 has no branch of its own, so it and any value outside 0 to 5 get the else
        // title.
        val titleRes = when (categoryType) {
            0 -> 2131821533
            1 -> 2131821534
            2 -> 2131821028
            4 -> 2131821029
            5 -> 2131821030
            else -> 2131821027
        }

        binding.tvTitle.setText(titleRes)

        // Thiết lập RecyclerView
        val manager = when (categoryType) {
            // For example, category 1 gets four columns, while category 3 gets a single-column
            // list.
            0, 1 -> GridLayoutManager(this, 4)
            else -> LinearLayoutManager(this)
        }
        binding.rvFiles.layoutManager = manager
        // thêm padding cho grid
        if (manager is GridLayoutManager) {
            // Spacing is added only for the grid; list rows get no decoration.
            binding.rvFiles.addItemDecoration(SpacingDecoration())
        }

        // Handle back press
        ViewUtils.setOnClick(binding.ivBack, ActionHandler(this, 0))

        // Observe files
        viewModel.count.observe(this, ActionHandler(this, 1))
        viewModel.files.observe(this, FileListUpdater(this))

        // Each channel is keyed by a class's full name string, so a poster must use the same
        // string; observing with this activity ties both subscriptions to its lifecycle.
        EventBus.get<Any>(ProgressData::class.java.name).observe(this, FileDeleteObserver(this, 0))
        EventBus.get<Any>(HotWebSiteListBean::class.java.name).observe(this, FileDeleteObserver(this, 1))

        // Pull-to-refresh is turned off; the layout stays only as the list container that
        // updateEmptyState shows and hides.
        binding.refreshLayout.isEnabled = false
    }

    fun showPopupMenu(file: FileType, view: View) {
        // The two actions are added in a fixed order, and the click listener receives the same
        // list together with the file, so reordering them changes what each position means.
        val actions = ArrayList<ActionItem>()
        actions.add(ActionItem(2131231825, com.ai.king.browser.R.string.dialog_delete))
        actions.add(ActionItem(2131231933, com.ai.king.browser.R.string.popup_send))

        popupMenu = SuggestPopup(
            this, actions, ItemChildClickListener(@Suppress("UNCHECKED_CAST") (actions as ArrayList<Any>), this, file, 1)
        )
        popupMenu?.let { popup ->
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // The view's top edge decides the side: with a 2000 px screen, a top of 1200 is past
            // 1000 so the popup opens above, while a top of exactly 1000 is not greater and opens
            // below.
            if (location[1] > ScreenUtils.getScreenHeight() / 2) {
                popup.showAbove(view)
            } else {
                popup.showBelow(view)
            }
        }
    }

    fun updateEmptyState(count: Int) {
        val isEmpty = count == 0

        if (isEmpty) {
            binding.llEmpty.visibility = View.VISIBLE
            // The empty text is the same for every category; only the icon depends on it, and a
            // category outside 0 to 5 leaves the previous icon in place.
            binding.tvEmpty.setText(2131820895)
            binding.refreshLayout.visibility = View.GONE
            when (categoryType) {
                0 -> binding.ivEmpty.setImageResource(2131231907)
                1 -> binding.ivEmpty.setImageResource(2131231911)
                2 -> binding.ivEmpty.setImageResource(2131231906)
                3 -> binding.ivEmpty.setImageResource(2131231904)
                4 -> binding.ivEmpty.setImageResource(2131231908)
                5 -> binding.ivEmpty.setImageResource(2131231905)
            }
        } else {
            // Any count other than 0, negatives included, shows the list.
            binding.llEmpty.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        /** Opens the files of one category (0 to 5). */
        @JvmStatic
        fun start(categoryType: Int, context: android.content.Context) {
            // The category is sent as the KEY_CATEGORY_TYPE extra that initContent reads back.
            app.workdb.Screens.start(context, android.content.Intent(context, FileCategoryActivity::class.java).putExtra(KEY_CATEGORY_TYPE, categoryType))
        }

        const val KEY_CATEGORY_TYPE = "KEY_CATEGORY_TYPE"

        /** The screen's binding, for the list updaters written in Java. */
        @JvmStatic
        fun getBinding(activity: FileCategoryActivity): ActivityFileCategoryBinding = activity.binding
    }
}
