package com.ai.king.browser.file

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.media3.ui.PlayerView
import app.browser.tasks.ExoPlayerController
import app.browser.tasks.PlayWhenReadyListener
import app.browser.tasks.PlaybackReadyHandler
import app.browser.tasks.VideoControllerVisibilityListener
import com.ai.king.browser.R
import java.io.File

/**
 * The local video player of VideoOpenActivity: one [ExoPlayerController] playing [videoPath] into
 * the screen's PlayerView, the top bar that a tap shows or hides once the player is ready, and a
 * watch for the media's duration (known = ready to seek). The one-letter fields are the names the
 * player's listeners read.
 */
class VideoPlayViewHolder(val activity: Activity, root: View) {

    /** The player view. */
    @JvmField
    val u: PlayerView = root.findViewById(R.id.player_view)

    /** The player; built by [initPlayer]. */
    @JvmField
    var v: ExoPlayerController? = null

    /** Shown once the player is ready. */
    @JvmField
    val w: View = u

    /** The top bar over the video, toggled by a tap once ready. */
    @JvmField
    val x: View = root.findViewById(R.id.ll_title)

    /** Fade-in and fade-out of the bar. */
    @JvmField
    val y: Animation = AlphaAnimation(0f, 1f).apply { duration = 250 }
    @JvmField
    val z: Animation = AlphaAnimation(1f, 0f).apply { duration = 250 }

    /** True once the media's duration is known. */
    @JvmField
    var C = false

    /** Checks every 500 ms whether the duration is known (message 1). */
    @JvmField
    val D: Handler = PlaybackReadyHandler(this, Looper.getMainLooper())

    /** True once the player was shown and the bar can be toggled. */
    @JvmField
    var E = false

    /** Told when the player's controls show or hide (the screen mirrors it on its bar). */
    var callback: Any? = null

    var videoPath: String = ""

    val playerView: PlayerView
        get() = u

    var isPlaying: Boolean
        get() = v?.exoPlayer?.isPlaying == true
        set(value) {
            val player = v?.exoPlayer ?: return
            if (value) player.play() else player.pause()
        }

    /** Builds the player for [videoPath] and starts it. */
    fun initPlayer() {
        val controller = v ?: ExoPlayerController().also { v = it }
        controller.context = activity
        controller.playerView = u
        controller.videoUri = Uri.fromFile(File(videoPath))
        controller.listener = PlayWhenReadyListener(this)
        u.setControllerVisibilityListener(VideoControllerVisibilityListener(this))
        controller.initializePlayer()
        controller.exoPlayer?.playWhenReady = true
        D.sendEmptyMessageDelayed(1, 500)
    }

    fun onPause() {
        v?.exoPlayer?.pause()
    }

    /** Releases the player; the screen is closing. */
    fun onStop() {
        D.removeMessages(1)
        v?.exoPlayer?.release()
        v?.exoPlayer = null
    }
}
