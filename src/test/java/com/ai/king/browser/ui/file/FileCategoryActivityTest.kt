package com.ai.king.browser.ui.file

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.file.category.FileAdapter
import app.file.category.SharedStorage
import app.file.category.ShadowLinuxAccess
import app.filetype.FileType
import com.ai.king.browser.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A category's files: the File tab's documents row opens the category screen, which lists the
 * documents a run put in shared storage; a row's menu deletes one after the confirm, from disk and
 * from the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLinuxAccess::class])
class FileCategoryActivityTest {

    @Test
    fun documentsListAndDeleteWithConfirm() {
        SharedStorage.install()
        val notes = SharedStorage.put("Documents/notes.pdf", 500)
        val plan = SharedStorage.put("Documents/plan.docx", 800)
        SharedStorage.put("DCIM/photo.jpg", 900)

        val screen = SharedStorage.openCategory(R.id.ll_category_3) as FileCategoryActivity
        assertEquals(3, screen.categoryType)
        val list = screen.findViewById<RecyclerView>(R.id.rv_files)
        SharedStorage.waitFor(screen) { (list.adapter as? FileAdapter)?.items?.takeIf { it.size == 2 } }
        val adapter = list.adapter as FileAdapter
        assertEquals(setOf(notes.path, plan.path), adapter.items.map { (it as FileType).path }.toSet())

        // The row's "more" button, then an entry of its menu: Share offers the file through the
        // system's share sheet; Delete, after the confirm, deletes it.
        SharedStorage.layOut(list)
        val row = adapter.items.indexOfFirst { (it as FileType).path == notes.path }
        val holder = list.findViewHolderForAdapterPosition(row) as app.file.category.FileItemViewHolder
        fun menuEntry(position: Int) {
            holder.binding.ivMore.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = screen.popupMenu!!.contentView.findViewById<RecyclerView>(R.id.rv_suggest)
            SharedStorage.layOut(menu)
            menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        menuEntry(1)
        assertTrue(SharedStorage.shared()!!.path!!.endsWith("/Documents/notes.pdf"))
        menuEntry(0)
        SharedStorage.confirm(screen)

        SharedStorage.waitFor(screen) { (list.adapter as FileAdapter).items.takeIf { it.size == 1 } }
        assertFalse(notes.exists())
        assertTrue(plan.exists())
        assertEquals(listOf(plan.path), (list.adapter as FileAdapter).items.map { (it as FileType).path })
    }
}
