/*
 * Lists downloads with search, delete and recommended sites. inflateBinding checks nine children
 * and builds a DownloadListBinding. setupView wires the toolbar clicks, the search-text and key
 * listeners, the RecyclerView with its DownloadListAdapter, two LiveData streams from
 * DownloadListViewModel and three LiveEventBus channels. It also starts two coroutines: one
 * collects download state and one loads recommended sites on the IO dispatcher. onResume rebinds
 * every row, onActivityResult handles request code 1991, and showConfirmDialog asks for
 * confirmation before removing one item or the selection.
 */
package com.ai.king.browser.ui.download

import androidx.viewbinding.ViewBinding
import app.callbacks.ActionRunner
import ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.u2_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseActivity
import app.browser.tasks.ConfirmDialog
import androidx.viewbinding.ViewBinding as BindingRoot
import app.bookmark.FunctionObserver
import app.dispatch3.ActivityRef
import app.coroutine.CoroutineLauncher
import app.databinding.DownloadListBinding
import device.DeviceModelCache
import dispatchers.AppDispatchers
import app.download.ui.BackKeyListener
import app.download.ui.CollectDownloadStateCoroutine
import app.download.ui.DownloadEventObserver
import app.download.ui.DownloadItemAction
import app.download.ui.DownloadListAdapter
import app.download.ui.DownloadListEmptyClickAction
import app.download.ui.DownloadListSubmitHandler
import app.download.ui.DownloadListViewModel
import app.download.ui.LoadRecommendedSitesCoroutine
import app.download.ui.RecommendListUpdater
import app.download.ui.ToolbarClick
import app.download.ReaderSettings
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import analytics.BackClickAction
import events.FindResultListener
import analytics.SessionMarker
import analytics.UrlEntry
import app.ui.popup.SuggestPopup
import statusbar.StatusBarUtils
import app.config.DialogHelper
import app.config.ScreenUtils
import util.ViewUtils

class DownloadListActivity : BaseActivity<ViewBinding>() {

    companion object {
        /** The list position callers start from when no row is chosen. */
        @JvmField
        var defaultPosition = -1

        @JvmStatic
        fun bindingOf(activity: DownloadListActivity): DownloadListBinding = activity.requireBinding() as DownloadListBinding
    }

    /**
     * Re-casts on every read instead of caching, so it always reflects what requireBinding
     * returns.
     */
    override val binding: DownloadListBinding
        get() = requireBinding() as DownloadListBinding

    /**
     * Created lazily on first access and scoped to this activity by AndroidX, so it outlives
     * configuration changes such as rotation.
     */
    val viewModel: DownloadListViewModel by viewModels()
    var searchKeyword: String=""
    /**
     * Both pixel sizes are computed once, when the activity object is created.
     */
    val marginSmall = ScreenUtils.dpToPx(8)
    var deleteDialog: SuggestPopup? = null
    val itemHeight = ScreenUtils.dpToPx(48)
    /**
     * Only request code 1991 is handled here; results for other requests get only the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1991 -> {
                // Result code 199 is passed on to this activity's own caller before finishing, so
                // that caller sees the same code.
                if (resultCode == 199) {
                    setResult(199)
                    finish()
                } else {
                    // Any other result goes to DialogHelper together with the value
                    // AdManager.showInsertAd returns for the Ad_Download_How_Back key and
                    // ActionRunner(this, 6).
                    DialogHelper.showSupportDialogAndDismiss(supportFragmentManager,
                        AdManager.showInsertAd(
                            this,
                            "Ad_Download_How_Back",
                            false,
                            null,
                            true
                        ), ActionRunner(this, 6))

                }



            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * notifyDataSetChanged rebinds all rows, so changes made while this screen was hidden appear;
     * with no adapter attached, the ?. call does nothing.
     */
    override fun onResume() {
        super.onResume()
        (requireBinding() as DownloadListBinding).rvDownloads.adapter?.notifyDataSetChanged()
    }




    override fun inflateBinding(): BindingRoot {
        // Inflate the layout; if a required child is missing, report it by its resource name.
        val view = layoutInflater.inflate(2131558432, null, false)
        // Nine children are looked up in this order, and all of them go into the binding with the
        // root; id holds the last ID tried, so the exception names the first one missing.
        var id = 2131362487
        val etSearch = ViewUtils.findChildViewById(2131362487, view) as EditText?
        if (etSearch != null) {
            id = 2131362691
            val ivBack = ViewUtils.findChildViewById(2131362691, view) as AppCompatImageView?
            if (ivBack != null) {
                id = 2131362707
                val ivDelete = ViewUtils.findChildViewById(2131362707, view) as AppCompatImageView?
                if (ivDelete != null) {
                    id = 2131362708
                    val ivDeleteAll = ViewUtils.findChildViewById(2131362708, view) as AppCompatImageView?
                    if (ivDeleteAll != null) {
                        id = 2131362781
                        val ivSearch = ViewUtils.findChildViewById(2131362781, view) as AppCompatImageView?
                        if (ivSearch != null) {
                            id = 2131362902
                            val toolbarLayout = ViewUtils.findChildViewById(2131362902, view) as LinearLayout?
                            if (toolbarLayout != null) {
                                id = 2131362916
                                val bodyLayout = ViewUtils.findChildViewById(2131362916, view) as LinearLayout?
                                if (bodyLayout != null) {
                                    id = 2131363292
                                    val rvDownloads = ViewUtils.findChildViewById(2131363292, view) as RecyclerView?
                                    if (rvDownloads != null) {
                                        id = 2131363482
                                        val tvCancel = ViewUtils.findChildViewById(2131363482, view) as TextView?
                                        if (tvCancel != null) {
                                            return DownloadListBinding(
                                                view as LinearLayout, etSearch, ivBack, ivDelete, ivDeleteAll,
                                                ivSearch, toolbarLayout, bodyLayout, rvDownloads, tvCancel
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }



    override fun setupView(savedInstanceState: Bundle?) {
        // The PUSH_TO extra defaults to false; a new SessionMarker is posted on the channel keyed
        // by that class's name only when the extra is true.
        if (intent.getBooleanExtra("PUSH_TO",false)){
            EventBus.get<Any>(SessionMarker::class.java.name).post(
                SessionMarker()
            )
        }
        StatusBarUtils.setStatusBarColor(this, getColor(com.ai.king.browser.R.color.white))
        ViewUtils.setClickListener((requireBinding() as DownloadListBinding).ivBack, ToolbarClick(this, 2))
        ViewUtils.setClickListener((requireBinding() as DownloadListBinding).ivDeleteAll, DownloadListEmptyClickAction(this))
        // Observed with this activity as lifecycle owner, so handlers get values only while it is
        // started and are removed when it is destroyed; each handler is cast to (Any?) -> Unit to
        // fit FunctionObserver.
        viewModel.resultLiveData.observe(this, FunctionObserver(2, DownloadListSubmitHandler(this) as (Any?) -> Unit))
        viewModel.statusLiveData.observe(this, FunctionObserver(2, RecommendListUpdater(this) as (Any?) -> Unit))
        (requireBinding() as DownloadListBinding).etSearch.addTextChangedListener(u2_2(this, 4))
        (requireBinding() as DownloadListBinding).etSearch.setOnKeyListener(BackKeyListener(this))
        // ivDelete, tvCancel and ivSearch share ToolbarClick with ivBack, each told apart by the
        // second argument.
        ViewUtils.setClickListener((requireBinding() as DownloadListBinding).ivDelete, ToolbarClick(this, 3))
        ViewUtils.setClickListener((requireBinding() as DownloadListBinding).tvCancel, ToolbarClick(this, 4))
        ViewUtils.setClickListener((requireBinding() as DownloadListBinding).ivSearch, ToolbarClick(this, 5))
        DeviceModelCache.register(window, ActivityRef(this, 9))
        // Turning off change animations on the next lines makes item updates rebind in place
        // instead of cross-fading; the as? cast leaves any other animator type untouched.
        val rvDownloads = (requireBinding() as DownloadListBinding).rvDownloads
        rvDownloads.layoutManager = LinearLayoutManager(this)
        (rvDownloads.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(

            false
        )
        rvDownloads.adapter = DownloadListAdapter(this)
        // Each LiveEventBus channel is keyed by a class name and observed with this activity's
        // lifecycle; the three DownloadEventObserver instances differ only in their second
        // argument.
        EventBus.get<Any>(FindResultListener::class.java.name).observe(this, DownloadEventObserver(this,0))
        EventBus.get<Any>(BackClickAction::class.java.name).observe(this, DownloadEventObserver(this,1))
        EventBus.get<Any>(UrlEntry::class.java.name).observe(this, DownloadEventObserver(this,2))
        // This coroutine passes no dispatcher, unlike the recommended-sites load below, which runs
        // on AppDispatchers.io.
        CoroutineLauncher.launch(
            com.bumptech.glide.d_2.L(viewModel),
            null,
            CollectDownloadStateCoroutine(viewModel, null),
            3
        )
        CoroutineLauncher.launch(
            com.bumptech.glide.d_2.L(viewModel),
            AppDispatchers.io,
            LoadRecommendedSitesCoroutine(viewModel, null),
            2
        )



    }


    /**
     * A null item picks the selection message and any other item a different string;
     * DownloadItemAction receives the same item, so the choice made here carries over to the
     * removal.
     */
    fun showConfirmDialog(item: ReaderSettings?) {
        val dialog = ConfirmDialog()
        dialog.setContent(
            getString( com.ai.king.browser.R.string.dialog_title_warning),
            if (item == null) getString( com.ai.king.browser.R.string.downloads_remove_download_item_message_select) else getString(2131821329)
        )
        dialog.setButtons(
            getString( com.ai.king.browser.R.string.dialog_action_remove),
            getString( com.ai.king.browser.R.string.dialog_action_cancel)
        )
        dialog.listener = DownloadItemAction(item, this)
        dialog.showDialog(supportFragmentManager)
    }



}
