package com.ai.king.browser.ui.task

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import ads.AdManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J2: leaving the power optimisation scan (back, then OK in the confirm sheet) shows the loading
 * sheet, then the interstitial loaded through the app's slots at "Ad_Process_Back_Insert", and the
 * screen closes behind it; the ad's close mark takes it away.
 */
@RunWith(RobolectricTestRunner::class)
class TaskBackInsertAdTest {

    @After
    fun tearDown() = AdManager.destroyAdLoaders()

    @Test
    fun backFromScanShowsInterstitial() {
        AdManager.lastInsertShowTime = 0L
        AdManager.preloadAll()
        idle(500)
        val activity = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        idle(300)

        activity.onBackPressed()
        idle(100)
        activity.dialogFragment!!.binding.llConfirm.performClick()
        idle(1_500)

        assertEquals("Ad_Process_Back_Insert", AdManager.lastInsertSceneId)
        assertTrue(activity.isFinishing)
        val close = findClose(activity.findViewById(android.R.id.content))
        assertNotNull("the placeholder interstitial covers the screen", close)
        close!!.performClick()
        assertNull(findClose(activity.findViewById(android.R.id.content)))
    }

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun findClose(view: View): View? {
        if (view.contentDescription == "Close") return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findClose(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
