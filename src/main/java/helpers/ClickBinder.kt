/*
 * Wires the test screen's buttons to test actions by number. bindClick installs a listener that
 * calls run with the action number and the button to relabel. run first looks the number up in
 * FLAGS: a hit toggles that boolean in KvStore and rewrites the button's label suffix. Any other
 * number goes through the when, which starts FocusResultActivity with sample extras, opens a
 * screen, shows a dialog or resets the consent test keys. A number with neither a flag nor a
 * branch does nothing.
 */
package helpers

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.browser.settings.DefaultBrowserGuideDialog
import app.config.KvStore
import com.ai.king.browser.ui.download.DownloadListActivity
import com.ai.king.browser.ui.focus.FocusResultActivity
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.ai.king.browser.ui.mine.TestActivity
import com.ai.king.browser.ui.mine.TestLottieActivity
import com.ai.king.browser.ui.start.WebActivity
import com.ai.king.browser.ui.task.TaskActivity
import com.ai.king.browser.ui.vip.VipActivity
import com.ai.king.browser.weather.WeatherActivity
import databinding.ActivityTestBinding
import dialogs.GuideNotifyDialog

/**
 * The test screen's buttons (TestActivity): [bindClick] gives a button the test action of its
 * number and hands back the screen's binding. The switches flip a stored test flag and show its
 * new value on the button; the others open the screen or dialog they name.
 */
object ClickBinder {

    /** Test flags by action number, with the value an unset flag has. */
    private val FLAGS = mapOf(
        0 to ("TEST_JUST_OPEN" to false),
        1 to ("TEST_PRELOAD_INSERT" to false),
        2 to ("TEST_PRELOAD_OPEN" to false),
        3 to ("TEST_DELAY_INSERT" to false),
        4 to ("TEST_NEWS_START" to true),
        20 to ("TEST_SHOW_SCORE_DIALOG" to false),
        23 to ("TEST_NOT_SHOW_FRONT" to false),
        26 to ("TEST_JUST_SHOW_GDPR" to false),
        27 to ("TEST_JUST_SHOW_GDPR" to false),
        28 to ("TEST_JUST_NATIVE" to false),
    )

    /**
     * The listener captures only the activity, action and target. The binding is cast from
     * requireBinding on each call, and the cast throws if the screen holds another binding type.
     */
    @JvmStatic
    fun bindClick(view: View, name: String, activity: TestActivity, action: Int, target: View): ActivityTestBinding {
        // Each tap reads the stored value at that moment, so two quick taps toggle the flag twice.
        view.setOnClickListener { run(activity, action, target) }
        return (activity.requireBinding() as ActivityTestBinding)
    }

    private fun run(activity: TestActivity, action: Int, target: View) {
        // The flag lookup comes before the when, so a number present in FLAGS never reaches the
        // actions below.
        val flag = FLAGS[action]
        if (flag != null) {
            val (key, unset) = flag
            // Toggle example: TEST_NEWS_START, never stored, reads as its unset value true, so the
            // first tap stores false.
            val value = !KvStore.getBoolean(key, unset)
            KvStore.put(value, key)
            (target as? TextView)?.let { button ->
                val label = button.text.toString().substringBeforeLast(':')
                button.text = "$label:$value"
            }
            return
        }
        // Each focus-result branch passes a type number together with its sample extras, and
        // FocusResultActivity receives that number as FOCUS_TYPE.
        when (action) {
            5 -> showResult(activity, 3) { putExtra("FOCUS_URL", "https://www.example.com") }
            6 -> showResult(activity, 0) { putExtra("FOCUS_PHONE", "+10000000000") }
            7 -> showResult(activity, 2) {
                putExtra("FOCUS_WIFI_SSID", "test-wifi")
                putExtra("FOCUS_WIFI_PWD", "12345678")
                putExtra("FOCUS_WIFI_TYPE", 2)
            }
            8 -> showResult(activity, 4) { putExtra("FOCUS_URL", "test@example.com") }
            10 -> showResult(activity, 1) { putExtra("FOCUS_TEXT", "test text") }
            11 -> DefaultBrowserGuideDialog().show(activity.supportFragmentManager)
            12 -> GuideNotifyDialog().show(activity.supportFragmentManager)
            13 -> open(activity, GarbageActivity::class.java)
            14 -> open(activity, TaskActivity::class.java)
            15 -> open(activity, DownloadListActivity::class.java)
            16 -> open(activity, WeatherActivity::class.java)
            17 -> open(activity, TestLottieActivity::class.java)
            18 -> open(activity, WebActivity::class.java)
            19 -> open(activity, VipActivity::class.java)
            24 -> {
                // The consent test switches go back to unset.
                KvStore.remove("TEST_GDPR_ID")
                KvStore.remove("TEST_JUST_SHOW_GDPR")
                (activity.requireBinding() as ActivityTestBinding).gdprIdInput.setText("TEST-DEVICE-HASHED-ID")
            }
        }
    }

    /**
     * The extras block runs first and FOCUS_TYPE is put afterwards, so the type argument wins over
     * any FOCUS_TYPE set in the block.
     */
    private fun showResult(activity: TestActivity, type: Int, extras: Intent.() -> Unit) {
        val intent = Intent(activity, FocusResultActivity::class.java).apply(extras)
        intent.putExtra("FOCUS_TYPE", type)
        activity.startActivity(intent)
    }

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    private fun open(activity: TestActivity, screen: Class<*>) {
        activity.startActivity(Intent(activity, screen))
    }
}
