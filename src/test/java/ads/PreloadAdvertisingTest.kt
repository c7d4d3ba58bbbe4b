package ads

import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J1-J3: the app's delayed preload fills the open-ad, interstitial and native slots through the ad
 * SDK (the stand-in fills on the main looper), and a paid-for teardown empties them again.
 */
@RunWith(RobolectricTestRunner::class)
class PreloadAdvertisingTest {

    /** Runs the coroutine at once: its 55 s wait passes without waiting. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoWait : CoroutineDispatcher(), Delay {
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            continuation.resumeWith(Result.success(Unit))
        }
    }

    /** Other tests start the app, which preloads ads into the same slots. */
    @Before
    @After
    fun emptySlots() = AdManager.destroyAdLoaders()

    @Test
    fun preloadFillsEverySlot() {
        assertFalse(AdManager.hasNativeAdLoaded())
        runBlocking(NoWait) { preloadAdvertisingCoroutine() }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("open ad slot", AdManager.isOpenAdsReady())
        assertTrue("interstitial slot", AdManager.isInterstitialReady())
        assertTrue("native slot", AdManager.hasNativeAdLoaded())

        AdManager.destroyAdLoaders()
        assertFalse(AdManager.hasAnyAdLoaded())
        assertFalse(AdManager.hasNativeAdLoaded())
    }
}
