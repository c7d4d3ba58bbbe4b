/*
 * Starts MainActivity under Robolectric with the notification permission either denied or granted.
 * It finds the shown dialog fragment by its tag: GuideNotifyDialog or ScoreDialogFragment. KvStore
 * values and DefaultBrowserHelper.shownCount are set before setup and choose the case. After a
 * button click, each test reads KvStore and the intent that was started.
 */
package app.home2

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.config.DefaultBrowserHelper
import app.config.KvStore
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * H8: the main screen shows the notification guide while notifications are off; "Turn on", then
 * coming back with them granted, counts it and closes the guide. With notifications on and three
 * other screens visited, it shows the rate-us dialog, whose "Rate" opens the store page and is kept.
 */
@RunWith(RobolectricTestRunner::class)
class MainGuidesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun notificationGuideShowsWhileNotificationsAreOff() {
        KvStore.put(false, "FIRST_CHECK_NOTIFY")
        // The permission is denied before setup, so the activity's first check already sees
        // notifications off.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()

        val guide = activity.supportFragmentManager.findFragmentByTag("GuideNotifyDialog") as DialogFragment?
        assertNotNull("the notification guide shows", guide)
        // While the guide shows, the rate-us dialog must not show at the same time.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ScoreDialogFragment"))
        guide!!.requireView().findViewById<View>(R.id.tv_guide_confirm).performClick()
        idle()

        // The user allows notifications and comes back to the app.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The pause and resume make the activity check the permission again on return, which
        // records the guide and closes it.
        controller.pause().resume()
        idle()
        // The default of 0 stands for a count that was never written; after one return with the
        // permission granted the count reads 1.
        assertEquals(1, KvStore.getInt("pref_show_notification_guide_times", 0))
        assertNull(activity.supportFragmentManager.findFragmentByTag("GuideNotifyDialog"))
        controller.pause().stop().destroy()
    }

    @Test
    fun rateUsShowsAfterOtherScreens() {
        KvStore.put(false, "FIRST_CHECK_NOTIFY")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The count is set before the activity is built, so it has already been reached when the
        // activity decides which dialog to show.
        DefaultBrowserHelper.shownCount = 3
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("GuideNotifyDialog"))
        val score = activity.supportFragmentManager.findFragmentByTag("ScoreDialogFragment") as DialogFragment?
        assertNotNull("the rate-us dialog shows", score)
        score!!.requireView().findViewById<View>(R.id.tv_score_rate).performClick()
        idle()

        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Only the end of the URI is checked, which must be the store page for this package,
        // whatever the scheme and host.
        assertTrue(store.dataString!!.endsWith("details?id=" + app.packageName))
        // The Rate click also stores the rated flag in KvStore.
        assertTrue(KvStore.getBoolean("KEY_SCORE_RATED", false))
        controller.pause().stop().destroy()
    }

    /**
     * Eight rounds of 250 ms give two seconds of looper time, which runs tasks posted with delays
     * up to that.
     */
    private fun idle() = repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
}
