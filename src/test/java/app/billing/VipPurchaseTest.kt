/*
 * Drives the VIP screen against a backend provided by the test rule. It polls the main looper for
 * up to 20 seconds until the price text appears, then checks the loaded product id and the "Buy "
 * price label. After tapping buy, it idles two seconds of looper time and checks that the power
 * flag is still 0 and the screen is not finishing.
 */
package app.billing

import android.os.Looper
import app.config.KvStore
import app.databinding.ActivityVipDetailBinding
import com.ai.king.browser.ui.vip.VipActivity
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * VIP (H5): the screen shows the price of the backend's first product; buying with the billing
 * stand-in ends unpaid, so the power flag stays off and the screen stays open.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun buyEndsUnpaidAndTheAdsStay() {
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val binding = activity.binding as ActivityVipDetailBinding
        val deadline = System.currentTimeMillis() + 20_000
        // The price arrives asynchronously, so the loop advances looper time and sleeps real time
        // until text appears or the deadline passes.
        while (binding.tvPrice.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals("vip_month", activity.billingManager.productId)
        assertTrue(binding.tvPrice.text.toString(), binding.tvPrice.text.startsWith("Buy "))

        binding.btnBuy.performClick()
        // Eight 250 ms idles give the purchase flow two seconds of scheduled main-thread work.
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }

        assertEquals(0, KvStore.getInt("USER_POWER_FLAG", 0))
        assertFalse(activity.isFinishing)
    }
}
