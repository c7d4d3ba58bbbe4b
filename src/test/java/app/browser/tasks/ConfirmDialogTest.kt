/*
 * Shows a real ConfirmDialog on a plain AppCompatActivity through the show helper, which sets the
 * dialog's texts and counts calls to onConfirm. One test clicks confirm and expects exactly one
 * call; the other clicks later and expects none. Both require the dialog to be detached
 * afterwards.
 */
package app.browser.tasks

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The confirm sheet that guards "clear all history" and bookmark deletion: it shows the caller's
 * message, runs the caller's action only on confirm, and closes either way.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {

    /**
     * onConfirm is set before showing, and the looper is idled so the fragment transaction runs
     * and binding is ready to read.
     */
    private fun show(activity: AppCompatActivity, onConfirm: () -> Unit): ConfirmDialog {
        val dialog = ConfirmDialog()
        dialog.setTitleAndMessage("Delete", "Clear all browsing history?")
        dialog.setButtonTexts("Delete", "Cancel")
        dialog.onConfirm = onConfirm
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmRunsTheActionOnceAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var cleared = 0
        val dialog = show(activity) { cleared++ }
        assertEquals("Clear all browsing history?", dialog.binding.tvContent.text.toString())

        // Idled after the click so the dismissal completes before isAdded is checked.
        dialog.binding.llConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, cleared)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun laterClosesWithoutTheAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var cleared = 0
        val dialog = show(activity) { cleared++ }

        dialog.binding.tvLater.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, cleared)
        assertFalse(dialog.isAdded)
    }
}
