/*
 * Opens TestActivity twice with the same explicit intent. The first instance's tap stores
 * `TEST_JUST_NATIVE` as true in KvStore, and the second instance shows it in the button label, so
 * the value outlives the screen only through the store. The Lottie button's recorded intent then
 * builds TestLottieActivity. The test idles the looper until both animation views hold a
 * composition, then compares each with the composition loaded synchronously from its raw resource.
 */
package com.ai.king.browser.ui.mine

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import app.config.KvStore
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.ai.king.browser.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * K1: the test switches screen opens from an explicit intent, a switch is kept and shown again when
 * the screen is opened anew, and the Lottie button opens the Lottie test screen with its two
 * animations (raw/lottie_two_dark and raw/lottie_two_light).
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

        // A new instance, so the label can only come from the stored value.
        val again = Robolectric.buildActivity(TestActivity::class.java, intent).setup().get()
        assertEquals("just native:true", again.findViewById<Button>(R.id.btn_just_native).text.toString())

        again.findViewById<Button>(R.id.btn_lottie).performClick()
        // Read from the application's shadow, where the started intent is recorded.
        val lottie = shadowOf(app).nextStartedActivity
        assertEquals(TestLottieActivity::class.java.name, lottie?.component?.className)
        val screen = Robolectric.buildActivity(TestLottieActivity::class.java, lottie).setup().get()
        // Assumes the animation view is the first child of each container; the cast fails
        // otherwise.
        val dark = screen.findViewById<ViewGroup>(R.id.cl_first).getChildAt(0) as LottieAnimationView
        val light = screen.findViewById<ViewGroup>(R.id.cl_second).getChildAt(0) as LottieAnimationView
        val deadline = System.currentTimeMillis() + 10_000
        // Compositions load asynchronously; this loop only idles the looper, up to 10 s, and the
        // assertions below catch a timeout.
        while ((dark.composition == null || light.composition == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // `assertSame` compares identity, which holds when both loads come back from Lottie's
        // composition cache for the same raw resource.
        assertSame(LottieCompositionFactory.fromRawResSync(screen, R.raw.lottie_two_dark).value, dark.composition)
        assertSame(LottieCompositionFactory.fromRawResSync(screen, R.raw.lottie_two_light).value, light.composition)
    }
}
