package app.config

import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Address bar (B2): a typed query becomes the result page of the engine that the user chose. */
@RunWith(RobolectricTestRunner::class)
class SearchEnginesTest {

    @Before
    fun initStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun queryGoesToTheChosenEngine() {
        KvStore.put("BING", "KEY_CURRENT_SEARCH_ENGINE")
        assertEquals("https://www.bing.com/search?q=kotlin", SearchEngines.buildSearchUrl("kotlin"))
        assertEquals("BING", SearchEngines.current().key)

        // An unknown engine name falls back to Google.
        KvStore.put("NO_SUCH_ENGINE", "KEY_CURRENT_SEARCH_ENGINE")
        assertEquals("https://www.google.com/search?q=kotlin", SearchEngines.buildSearchUrl("kotlin"))
    }
}
