/*
 * Robolectric tests of the image grid and the photo viewer it opens, run with ShadowLinuxAccess in
 * place. Each test calls SharedStorage.install, puts files under DCIM/Camera, opens the category
 * screen through SharedStorage.openCategory, waits for its adapter to list the files, and lays the
 * list out before touching a cell. The first test follows a tap into PhotoOpenActivity, then share
 * and a confirmed delete. The second checks that a held press shows the grid's popup menu and
 * starts no screen.
 */
package com.ai.king.browser.file

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.browser.tasks.PhotoPagerAdapter
import app.file.category.FileCategoryAdapter
import app.file.category.MediaItemViewHolder
import app.file.category.SharedStorage
import app.file.category.ShadowLinuxAccess
import com.ai.king.browser.R
import com.ai.king.browser.ui.file.FileCategoryActivity
import databinding.PhotoBinding
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The photo viewer: a tap on a photo of the images category opens it full screen (its page shows
 * the picture), paging through the category's photos; share offers the shown photo through the
 * system's share sheet; delete (after the confirm) removes it from disk and pager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLinuxAccess::class])
class PhotoOpenActivityTest {

    @Test
    fun tapOpensPhotoAndDeleteRemovesIt() {
        SharedStorage.install()
        val first = SharedStorage.put("DCIM/Camera/a.jpg", 1000)
        val second = SharedStorage.put("DCIM/Camera/b.png", 2000)
        // Real pictures, so that the viewer has something to draw.
        for (file in listOf(first, second)) file.outputStream().use {
            // A 40 by 30 PNG goes into both files, a.jpg included, so each holds a decodable
            // picture whatever its extension.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val grid = SharedStorage.openCategory(R.id.ll_category_2) as FileCategoryActivity
        // The ll_category_2 tile must open the grid with category type 0.
        assertEquals(0, grid.categoryType)
        val list = grid.findViewById<RecyclerView>(R.id.rv_files)
        // The lambda yields null until the adapter holds exactly two items, so the wait ends only
        // once both files are listed.
        SharedStorage.waitFor(grid) { (list.adapter as? FileCategoryAdapter)?.items?.takeIf { it.size == 2 } }
        // Laying the list out creates its view holders, without which
        // findViewHolderForAdapterPosition(0) could return null.
        SharedStorage.layOut(list)
        (list.findViewHolderForAdapterPosition(0) as MediaItemViewHolder).binding.imageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val viewer = SharedStorage.nextScreen() as PhotoOpenActivity
        val pager = (viewer.binding as PhotoBinding).pager
        assertEquals(2, viewer.adapter.itemCount)
        // The photo on the current page is read rather than assumed to be a.jpg, since the later
        // checks work whichever file is shown.
        val shown = viewer.adapter.items[pager.currentItem] as File
        assertEquals(shown.absolutePath, viewer.data.path)
        // A non-null drawable shows that the page decoded the picture written above.
        assertNotNull(SharedStorage.waitFor(viewer) { viewer.findViewById<ImageView>(R.id.imageView).drawable })
        (viewer.binding as PhotoBinding).ivShare.performClick()
        // The share hands out a path that must end with the shown file's name.
        assertTrue(SharedStorage.shared()!!.path!!.endsWith(shown.name))

        (viewer.binding as PhotoBinding).ivDelete.performClick()
        // The delete only goes ahead through its confirm, answered here before waiting on the
        // pager.
        SharedStorage.confirm(viewer)
        SharedStorage.waitFor(viewer) { viewer.adapter.items.takeIf { it.size == 1 } }

        assertFalse(shown.exists())
        // If a.jpg was shown, b.png must remain, and the other way round.
        val kept = if (shown.path == first.path) second else first
        assertTrue(kept.exists())
        // The pager must now list only the kept file's path.
        assertEquals(listOf(kept.path), viewer.adapter.items.map { (it as File).path })
    }

    @Test
    fun longPressShowsMenuWithoutOpeningPhoto() {
        SharedStorage.install()
        SharedStorage.put("DCIM/Camera/a.jpg", 1000)

        val grid = SharedStorage.openCategory(R.id.ll_category_2) as FileCategoryActivity
        val list = grid.findViewById<RecyclerView>(R.id.rv_files)
        SharedStorage.waitFor(grid) { (list.adapter as? FileCategoryAdapter)?.items?.takeIf { it.size == 1 } }
        SharedStorage.layOut(list)
        val image = (list.findViewHolderForAdapterPosition(0) as MediaItemViewHolder).binding.imageView
        // Both events share this down time, so they form one gesture; idling past the long-press
        // timeout plus 100 ms between them lets the long press fire before the up arrives.
        val down = SystemClock.uptimeMillis()
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        image.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // A set popupMenu shows that the grid handled the long press.
        assertNotNull(grid.popupMenu)
        // No started screen shows that the press did not also count as a tap opening the viewer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
