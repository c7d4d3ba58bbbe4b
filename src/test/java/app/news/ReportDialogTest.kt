package app.news

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ai.king.browser.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Reporting a news item (G2): "other reason" opens the text box, and confirming a written reason
 * thanks the user and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDialogTest {

    @Test
    fun writtenReasonIsConfirmedAndTheDialogCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ReportDialogFragment()
        dialog.show(activity.supportFragmentManager, "report")
        shadowOf(Looper.getMainLooper()).idle()
        val binding = dialog.requireBinding()

        binding.clItem1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.edtContent.visibility)
        assertEquals(View.VISIBLE, binding.btnConfirm.visibility)

        binding.edtContent.setText("Misleading title")
        binding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }
}
