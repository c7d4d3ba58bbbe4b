/*
 * Checks the widget provider through Robolectric's AppWidgetManager shadow. createWidget builds an
 * app_widget widget for BigWidgetProvider, idle lets posted work finish, and getViewFor returns
 * the views the provider set. One test stores a scan size and checks the ring text, the clean mark
 * and the first button, then follows that button's launch intent into StartActivity. The other
 * test stores no size and checks the storage percent shown in the ring.
 */
package com.ai.king.browser.provider

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.config.KvStore
import com.ai.king.browser.R
import com.ai.king.browser.ui.focus.FocusActivity
import com.ai.king.browser.ui.start.StartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * The home-screen widget: an update fills in the junk size ring, the clean-due mark and the four
 * buttons; the Scan button opens the app (from = 2), which goes on to the QR screen.
 */
@RunWith(RobolectricTestRunner::class)
class BigWidgetTest {

    @Test
    fun updateShowsStateAndScanButtonOpensQrScreen() {
        val app = RuntimeEnvironment.getApplication()
        // 1610612736 bytes is 1.5 × 1024³, which the ring text must show as "1.5G".
        KvStore.put(1610612736L, "SCAN_RESULT_SIZE")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(BigWidgetProvider::class.java, R.layout.app_widget)
        idle(1_000)

        val view = widgets.getViewFor(id)
        assertEquals("1.5G", view.findViewById<TextView>(R.id.widget_ring_text).text.toString())
        assertNotNull(view.findViewById<ImageView>(R.id.widget_ring).drawable)
        assertEquals(android.view.View.VISIBLE, view.findViewById<TextView>(R.id.tv_content_clean).visibility)
        assertEquals(app.getString(R.string.notify_tool_scan), view.findViewById<TextView>(R.id.tv_btn_1).text.toString())

        view.findViewById<android.view.View>(R.id.ll_btn_container_1).performClick()
        val start = shadowOf(app).nextStartedActivity
        assertEquals(StartActivity::class.java.name, start.component?.className)
        assertEquals(7, start.getIntExtra("KEY_NOTIFY_TYPE", -1))
        assertEquals(2, start.getIntExtra("KEY_NOTIFY_FROM", -1))

        // A later start (consent given) passes the splash and opens the screen the button names.
        KvStore.put(true, "IS_AGREE")
        Robolectric.buildActivity(StartActivity::class.java, Intent(start)).setup()
        var opened: Intent? = null
        // Polls up to 60 times at 250 ms each, 15 s of simulated time; started activities other
        // than FocusActivity are read and dropped until it appears.
        repeat(60) {
            if (opened == null) {
                idle(250)
                val next = shadowOf(app).nextStartedActivity
                if (next?.component?.className == FocusActivity::class.java.name) opened = next
            }
        }
        // assertNotNull fails the test when no FocusActivity start was seen, and launch source 2
        // must reach that activity unchanged.
        assertEquals(2, assertNotNull(opened).let { opened!!.getIntExtra("KEY_NOTIFY_FROM", -1) })
    }

    @Test
    fun withoutScanSizeRingShowsUsedStoragePercent() {
        val app = RuntimeEnvironment.getApplication()
        // 29 of every 100 blocks are in use.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 71, 71)
        // Both directories get the same numbers, so the expected 29% holds whichever one the
        // provider reads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 71, 71)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(BigWidgetProvider::class.java, R.layout.app_widget)
        idle(1_000)

        assertEquals("29%", widgets.getViewFor(id).findViewById<TextView>(R.id.widget_ring_text).text.toString())
    }

    private fun idle(ms: Long) {
        // Steps ms/250 times with no minimum: idle(1_000) runs 4 steps of 250 ms, and any value
        // below 250 runs none.
        repeat((ms / 250).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
