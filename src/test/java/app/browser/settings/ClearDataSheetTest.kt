package app.browser.settings

import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Clear data (H3): Mine -> Clear data opens the five chips; a ticked settings chip asks to restore.
 */
@RunWith(RobolectricTestRunner::class)
class ClearDataSheetTest {

    @Test
    fun chipsPickClearOrRestore() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        activity.findViewById<View>(R.id.llMine).performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("MineDialogTag") as SettingsFragment
        sheet.binding.llClearCache.performClick()
        idle()

        val options = activity.supportFragmentManager.findFragmentByTag("cache") as OptionsDialog
        val list = options.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(5, list.adapter!!.itemCount)

        fun row(title: Int) = (0 until list.childCount).map { list.getChildAt(it) as CheckedTextView }
            .single { it.text == activity.getString(title) }

        row(R.string.restore_tabs).performClick()
        assertEquals(activity.getString(R.string.confirm_reduection), options.binding.btnConfirm.text)
        controller.pause().stop().destroy()
    }

    private fun idle() {
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
