/*
 * Opens the Mine sheet from the main screen's llMine view and checks that its six fixed rows are
 * visible. It also checks that the ad rows match an unpaid user. Finally it clicks About and reads
 * the activity's next started activity to confirm the About screen was launched.
 */
package app.browser.settings

import android.os.Looper
import android.view.View
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.mine.AboutActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Mine sheet (H1): Mine on the bottom bar opens it with its rows; About opens the About screen. */
@RunWith(RobolectricTestRunner::class)
class MineSheetTest {

    @Test
    fun mineOpensTheSheetWithItsRows() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        activity.findViewById<View>(R.id.llMine).performClick()
        idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("MineDialogTag") as SettingsFragment
        val b = sheet.binding
        // Each of these rows must be visible whatever the user's state.
        for (row in listOf(b.llAccount, b.llSearchEngine, b.llLanguage, b.llClearCache, b.llFeedback, b.llAbout)) {
            assertEquals(View.VISIBLE, row.visibility)
        }
        // Unpaid: remove ads shows, manage subscription doesn't.
        assertEquals(View.VISIBLE, b.llAd.visibility)
        assertEquals(View.GONE, b.llAdManager.visibility)

        b.llAbout.performClick()
        idle()
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        controller.pause().stop().destroy()
    }

    /**
     * Runs two seconds of main-looper time in eight steps, so clicks and fragment transactions
     * settle.
     */
    private fun idle() {
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
