package com.ai.king.browser.ui.mine

import android.content.Intent
import android.widget.Button
import app.config.KvStore
import com.ai.king.browser.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * K1: the test switches screen opens from an explicit intent, a switch is kept and shown again when
 * the screen is opened anew, and the Lottie button opens the Lottie test screen.
 */
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {

    @Test
    fun switchIsKeptAndLottieScreenOpens() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, TestActivity::class.java)
        val first = Robolectric.buildActivity(TestActivity::class.java, intent).setup().get()
        first.findViewById<Button>(R.id.btn_just_native).performClick()
        assertTrue(KvStore.getBoolean("TEST_JUST_NATIVE", false))

        val again = Robolectric.buildActivity(TestActivity::class.java, intent).setup().get()
        assertEquals("just native:true", again.findViewById<Button>(R.id.btn_just_native).text.toString())

        again.findViewById<Button>(R.id.btn_lottie).performClick()
        val lottie = shadowOf(app).nextStartedActivity
        assertEquals(TestLottieActivity::class.java.name, lottie?.component?.className)
        Robolectric.buildActivity(TestLottieActivity::class.java, lottie).setup()
    }
}
