package com.ai.king.browser.file

import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoBinding
import app.file.category.FileCategoryAdapter
import app.file.category.MediaItemViewHolder
import app.file.category.SharedStorage
import app.file.category.ShadowLinuxAccess
import com.ai.king.browser.R
import com.ai.king.browser.ui.file.FileCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The video player: a tap on a video of the videos category opens the player on that file; share
 * offers it through the system's share sheet; a player built again resumes at its saved point; delete
 * (after the confirm) removes it from disk and closes the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLinuxAccess::class])
class VideoOpenActivityTest {

    @Test
    fun tapPlaysVideoAndDeleteRemovesIt() {
        SharedStorage.install()
        val clip = SharedStorage.put("Movies/clip.mp4", 3000)

        val grid = SharedStorage.openCategory(R.id.ll_category_5) as FileCategoryActivity
        assertEquals(1, grid.categoryType)
        val list = grid.findViewById<RecyclerView>(R.id.rv_files)
        SharedStorage.waitFor(grid) { (list.adapter as? FileCategoryAdapter)?.items?.takeIf { it.size == 1 } }
        SharedStorage.layOut(list)
        (list.findViewHolderForAdapterPosition(0) as MediaItemViewHolder).binding.imageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val player = SharedStorage.nextScreen() as VideoOpenActivity
        val exo = player.videoPlayViewHolder.v!!.exoPlayer!!
        assertEquals(Uri.fromFile(clip), exo.currentMediaItem!!.localConfiguration!!.uri)
        // After the player's first half second a tap hides its controls and the bar's icons with
        // them, the next shows them all again.
        val share = (player.binding as VideoBinding).ivShare
        SharedStorage.waitFor(player) { player.videoPlayViewHolder.E.takeIf { it } }
        val view = player.videoPlayViewHolder.playerView
        view.performClick()
        SharedStorage.waitFor(player) { (!share.isShown).takeIf { it } }
        view.performClick()
        assertTrue(SharedStorage.waitFor(player) { share.isShown.takeIf { it } }!!)
        share.performClick()
        assertTrue(SharedStorage.shared()!!.path!!.endsWith("/Movies/clip.mp4"))

        // A player released and built again with a saved point starts from that point.
        val controller = player.videoPlayViewHolder.v!!
        controller.releasePlayer()
        controller.resumeWindow = 0
        controller.resumePosition = 1000
        controller.initializePlayer()
        assertEquals(1000L, controller.exoPlayer!!.currentPosition)

        (player.binding as VideoBinding).ivDelete.performClick()
        SharedStorage.confirm(player)
        SharedStorage.waitFor(player) { player.isFinishing.takeIf { it } }

        assertFalse(clip.exists())
        assertTrue(player.isFinishing)
    }
}
