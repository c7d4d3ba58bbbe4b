/*
 * Shows image files in a swipeable full-screen pager. It reads paths from the static filePaths,
 * and takes the start page and an MsBaseInfo from intent extras. inflateBinding builds a
 * PhotoBinding after checking that each required child view exists. initView styles the system
 * bars and sets up the pager adapter, page callback, button handlers and delete-event observer.
 * setupContent then fills the adapter, so it depends on initView having run first.
 */
package com.ai.king.browser.file

import analytics.DeleteFileRequest
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import com.ai.king.browser.R
import com.ai.king.browser.file.model.MsBaseInfo
import databinding.PhotoBinding
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.browser.tasks.PhotoClickHandler
import app.browser.tasks.PhotoPageChangeCallback
import app.browser.tasks.PhotoPagerAdapter
import observers.DeleteObserver
import statusbar.StatusBarUtils
import util.ViewUtils.findChildViewById
import util.setOnClick
import java.io.File

class PhotoOpenActivity : BaseActivity<ViewBinding>() {
    /**
     * Assigned only in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: PhotoPagerAdapter
    /**
     * Filled from the "data" extra in setupContent.
     */
    var info: MsBaseInfo? = null
    /** The file on the page shown (path and type), kept in step by PhotoPageChangeCallback; delete acts on it. */
    val data: app.filetype.FileType = app.filetype.MediaType(0)
    override fun inflateBinding(): ViewBinding {
        // Inflated with no parent and not attached; PhotoBinding makes the root RelativeLayout the
        // activity's view.
        val view = layoutInflater.inflate(2131558446, null, false)
        // id always holds the last id looked up, so the failure message names the first view that
        // is missing.
        var id = 2131362691
        val ivBack = findChildViewById(id, view) as AppCompatImageView?
        if (ivBack != null) {
            id = 2131362707
            val ivDelete = findChildViewById(id, view) as AppCompatImageView?
            if (ivDelete != null) {
                id = 2131362785
                val ivShare = findChildViewById(id, view) as AppCompatImageView?
                if (ivShare != null) {
                    id = 2131362916
                    val layout = findChildViewById(id, view) as LinearLayout?
                    if (layout != null) {
                        id = 2131363706
                        val pager = findChildViewById(id, view) as ViewPager2?
                        if (pager != null) {
                            return PhotoBinding(view as RelativeLayout, ivBack, ivDelete, ivShare, layout, pager)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * Static list shared across launches; a caller must set it before starting the activity,
         * and it stays empty by default, giving an empty pager.
         */
        var filePaths: List<String> = ArrayList()
    }

    override fun setupContent() {
        // Start page, 0 when the extra is absent; -1 leaves the pager on its first page.
        val isTask = intent.getIntExtra("currentPosition", 0)
        // The "data" extra is required: a missing or wrong-typed value makes this cast throw.
        info = intent.getSerializableExtra("data") as MsBaseInfo
        // Keeps the order of filePaths, so page index n is filePaths[n].
        adapter.submitList(filePaths.map { File(it) })
        // false jumps straight to the page without a scroll animation.
        if (isTask != -1) {
            (binding as PhotoBinding).pager.setCurrentItem(isTask, false)

        }
        adapter.items.isEmpty()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarLightMode(window, false)
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.F4F6FC))
        val statusBarColor = getColor(R.color.F4F6FC)
        val finalColor = statusBarColor
        window.apply {
            // 添加标志位，表示绘制系统栏背景
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 设置导航栏颜色
            navigationBarColor = finalColor
        }
        // 设置导航栏图标颜色
        window.decorView.apply {
            var flags = systemUiVisibility
            // Clearing this flag makes the navigation bar draw light icons on the F4F6FC
            // background.
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            systemUiVisibility = flags
        }
        (binding as PhotoBinding).ivBack.setOnClick(PhotoClickHandler(this, 0))
        (binding as PhotoBinding).ivDelete.setOnClick(PhotoClickHandler(this, 1))
        (binding as PhotoBinding).ivShare.setOnClick(PhotoClickHandler(this, 2))
        (binding as PhotoBinding).pager.registerOnPageChangeCallback(PhotoPageChangeCallback(this))
        // Created after the page callback is registered but before being attached to the pager.
        adapter = PhotoPagerAdapter(this)
        (binding as PhotoBinding).pager.adapter = adapter
        // Observed with this activity as owner, so delete events stop arriving once the activity
        // is destroyed.
        EventBus.get<DeleteFileRequest>(DeleteFileRequest::class.java.name)
            .observe(this, DeleteObserver(this, 1))
    }
}
