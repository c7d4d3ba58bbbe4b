/*
 * Plays one video, taken from the "path" extra, inside the layout's PlayerView through
 * VideoPlayViewHolder. initView creates the holder over the binding root and wires the back,
 * delete and share buttons to VideoClickHandler with codes 0, 1 and 2. setupContent needs that
 * holder, so it must run after initView. It hands over the path, sets up the player hidden and not
 * playing, and schedules VideoHolderRunnable. Back in landscape only rotates to portrait. Back in
 * portrait pauses and stops playback, then finishes.
 */
package com.ai.king.browser.file

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import billing.BillingViewModel
import app.dispatch3.ActivityRef
import com.ai.king.browser.R
import com.ai.king.browser.file.model.MsBaseInfo
import app.databinding.VideoBinding
import app.browser.tasks.VideoClickHandler
import app.browser.tasks.VideoHolderRunnable
import statusbar.StatusBarUtils
import util.ViewUtils.findChildViewById
import util.setOnClick

class VideoOpenActivity : BaseActivity<ViewBinding>() {
    companion object {
        const val defaultFlag = 0
    }
    /**
     * Assigned in initView; setupContent and onBackPressed both use it.
     */
    lateinit var videoPlayViewHolder: VideoPlayViewHolder
    /**
     * Same pattern as PhotoOpenActivity: the LinearLayout and PlayerView must exist, but only the
     * root and the three buttons go into VideoBinding.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558459, null, false)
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
                    if ((findChildViewById(id, view) as LinearLayout?) != null) {
                        id = 2131363702
                        if ((findChildViewById(id, view) as PlayerView?) != null) {
                            return VideoBinding(view as RelativeLayout, ivBack, ivDelete, ivShare)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Copy of the "path" extra, empty when the extra is absent.
     */
    var videoPath = ""
    override fun onBackPressed() {

        // The first back press in landscape only forces portrait, and a second press is needed to
        // leave.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            // Playback is paused and stopped before the activity finishes.
            videoPlayViewHolder.onPause()
            videoPlayViewHolder.onStop()
            super.onBackPressed()
        }

    }

    override fun setupContent() {
        // The "data" extra is required: a missing or wrong-typed value makes this cast throw.
        val isTask = intent.getSerializableExtra("data") as MsBaseInfo
        val data = intent.getStringExtra("path") ?: ""
        videoPath = data
        val holder = videoPlayViewHolder
        // The path must be set before initPlayer runs.
        holder.videoPath = data
        holder.initPlayer()
        // The player starts hidden and not playing; VideoHolderRunnable with code 0 is posted on
        // the player view and runs 500 ms later.
        holder.playerView.visibility = View.INVISIBLE
        holder.isPlaying = false
        holder.playerView.postDelayed(VideoHolderRunnable(holder, 0), 500L)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarLightMode(window, false)
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.F4F6FC))
        val statusBarColor = getColor(R.color.F4F6FC)
        val finalColor = statusBarColor
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = finalColor
        }
        window.decorView.apply {
            var flags = systemUiVisibility
            // Clears the light-navigation-bar flag so the icons contrast with the F4F6FC bar
            // color.
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            systemUiVisibility = flags
        }
        (binding as VideoBinding).ivBack.setOnClick(VideoClickHandler(this, 0))
        // The holder works on the binding root, so it must be created after the binding is
        // inflated.
        videoPlayViewHolder = VideoPlayViewHolder(this, (binding as VideoBinding).root)
        BillingViewModel()
        // The holder reports back to this activity through ActivityRef with code 6.
        videoPlayViewHolder.callback = ActivityRef(this, 6)
        (binding as VideoBinding).ivDelete.setOnClick(VideoClickHandler(this, 1))
        (binding as VideoBinding).ivShare.setOnClick(VideoClickHandler(this, 2))
    }
}
