package com.ai.king.browser.ad

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.AdManager
import com.ai.king.browser.R
import app.ads.AdapterFactory3
import com.ai.king.browser.ui.task.TaskActivity
import java.time.Duration
import app.launch.StartWork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J2: at a placement's exit with no interstitial held but the insert ad's native sources loaded,
 * the app's full-screen ad screen (InsertAdActivity) opens at that placement, shows the native ad
 * (its loader showing until the screen goes) and closes when the ad is closed.
 */
@RunWith(RobolectricTestRunner::class)
class InsertAdScreenTest {

    @After
    fun tearDown() = AdManager.destroyAdLoaders()

    @Test
    fun exitWithOnlyNativeAdOpensInsertScreen() {
        // The start work's ads set-up first; then no full-screen ad is held.
        StartWork.awaitSetup()
        AdManager.destroyAdLoaders()
        AdManager.lastInsertShowTime = 0L
        AdManager.getNativeManagerA().getConfig()
        idle(300)
        val task = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        idle(300)

        task.onBackPressed()
        idle(100)
        task.dialogFragment!!.binding.llConfirm.performClick()
        idle(1_500)

        assertTrue(task.isFinishing)
        val started = shadowOf(task).nextStartedActivity
        assertEquals(InsertAdActivity::class.java.name, started.component?.className)
        assertEquals("Ad_Process_Back_Insert", started.getStringExtra("INSERT_POSITION_ID"))

        val controller = Robolectric.buildActivity(InsertAdActivity::class.java, started).setup()
        val screen = controller.get()
        val adArea = screen.binding.rlAd
        assertTrue("the native ad fills the screen's ad area", adArea.childCount > 0)
        assertTrue(texts(adArea).isNotEmpty())
        // The ad layout is as wide as the screen, and its button reads its word on one line.
        assertEquals(screen.window.decorView.width, adArea.findViewById<View>(R.id.rl).width)
        val cta = adArea.findViewById<TextView>(R.id.cta)
        assertTrue(cta.text.isNotEmpty() && cta.lineCount == 1)
        // Its loader is showing until the screen goes (ActivityLifecycleTracker tells it of the background).
        val loader = listOf("insert_native", "insert_native2").mapNotNull { AdapterFactory3.instance.ads[it] }.single { it.isShowing }
        controller.pause().stop().destroy()
        assertFalse(loader.isShowing)
    }

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
