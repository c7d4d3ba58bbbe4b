/*
 * Starts the download list, clicks its help row and builds the guide from the recorded intent. It
 * then steps the guide's pager with its buttons and checks the current page and each button's
 * visibility after every step. The idleUntil helper advances the main looper between clicks, so
 * page changes and the visibility updates they cause have run before each assertion.
 */
package com.ai.king.browser.ui.download

import android.app.Activity
import android.os.Looper
import android.view.View
import com.ai.king.browser.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job D5: the help row of the downloads list opens the "how to download" guide; its arrows page
 * through the four help pages (no "previous" on the first, "try" instead of "next" on the last),
 * and "try" closes the guide with the result the list waits for.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadHelpGuideTest {

    @Test
    fun helpRowOpensGuideThatPagesToTry() {
        val list = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
        var help: View? = null
        // The help view is looked up again on each pass because it may not exist, or may not be
        // shown, until the list has finished loading.
        idleUntil {
            help = list.findViewById(R.id.tv_help_text)
            help?.isShown == true
        }
        help!!.performClick()
        // The start may be recorded on the application's shadow or on the activity's, so both are
        // tried, the application first.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(list).nextStartedActivity
        assertEquals(DownloadHelpActivity::class.java.name, started.component?.className)

        val guide = Robolectric.buildActivity(DownloadHelpActivity::class.java, started).setup().get()
        val binding = DownloadHelpActivity.bindingOf(guide)
        // With a condition that is always true, this advances the looper by 100 ms once and
        // returns, which lets the pager settle.
        idleUntil { true }
        assertEquals(4, binding.viewPager.adapter!!.itemCount)
        assertEquals(0, binding.viewPager.currentItem)
        assertEquals(View.INVISIBLE, binding.prevButton.visibility)

        repeat(3) {
            binding.nextButton.performClick()
            idleUntil { true }
        }
        assertEquals(3, binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, binding.prevButton.visibility)
        assertEquals(View.VISIBLE, binding.tryButton.visibility)

        binding.prevButton.performClick()
        idleUntil { true }
        assertEquals(2, binding.viewPager.currentItem)
        assertEquals(View.GONE, binding.tryButton.visibility)

        binding.nextButton.performClick()
        idleUntil { true }
        // No idling follows this click, so the result code and the finishing state must both be
        // set within the click itself.
        binding.tryButton.performClick()
        assertEquals(199, shadowOf(guide).resultCode)
        assertTrue(guide.isFinishing)
    }

    /**
     * Uses a do-while, so the looper always runs once before done is checked. After 10 seconds of
     * real time it throws.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out")
    }
}
