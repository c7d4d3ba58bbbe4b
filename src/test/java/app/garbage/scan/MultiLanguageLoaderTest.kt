package app.garbage.scan

import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The junk rules' names come from assets/multilan: the first load puts every key and language of
 * that file into the database, where the junk list reads a group's name in the user's language.
 */
@RunWith(RobolectricTestRunner::class)
class MultiLanguageLoaderTest {

    @Test
    fun firstLoadStoresTheNamesOfEveryLanguage() = runBlocking(Dispatchers.IO) {
        // Room refuses the main thread, as the app runs the load on a worker.
        val context = RuntimeEnvironment.getApplication()
        multiLanguageLoader(context)

        val dao = BrowserDB.instance().getAggregationGarbageDao().searchHistoryDao()
        assertTrue("no names stored", dao.count() > 0L)
        assertEquals("Protokolle", dao.findByKeys("Logs", "de").single().value)
        assertEquals("Registros", dao.findByKeys("Logs", "es").single().value)

        // A second load finds the table filled and adds nothing.
        val stored = dao.count()
        multiLanguageLoader(context)
        assertEquals(stored, dao.count())
    }
}
