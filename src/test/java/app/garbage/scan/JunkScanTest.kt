/*
 * Tests two stages of the junk scan under Robolectric. Each test writes files into the emulated
 * shared storage, runs one stage through runWhileMainIdles, and then finds the group it expects in
 * GarbageManager.groups by groupType: 3 for the system cache and 4 for the ad cache. It checks the
 * group's sizes, paths and, after a clean, which files are left on disk.
 */
package app.garbage.scan

import android.os.Environment
import android.os.Looper
import app.filter.ScanFilter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The junk scan's system-cache stage (cacheScanTask) finds the log and temporary files a run put
 * in shared storage, groups them with their total, and the clean deletes the checked ones from
 * disk while other files stay.
 */
@RunWith(RobolectricTestRunner::class)
class JunkScanTest {

    /**
     * GarbageManager is reached statically, so without this reset one test's groups and removed
     * list would carry into the next test.
     */
    @After
    fun forget() {
        GarbageManager.reset()
    }

    @Test
    fun scanFindsTempFilesAndCleanDeletesThem() {
        val root = Environment.getExternalStorageDirectory()
        val logs = File(root, "Download/logs").apply { mkdirs() }
        val log = File(logs, "app.log").apply { writeBytes(ByteArray(1200)) }
        val tmp = File(root, "upload.tmp").apply { writeBytes(ByteArray(300)) }
        // The photo is the control: the expected 1500 below is 1200 + 300, and a group that took
        // the photo in would read 2000.
        val photo = File(root, "DCIM/photo.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(500)) }

        // A zero minimum scan time lets the stage end as soon as its work is done, so
        // runWhileMainIdles does not wait it out.
        GarbageManager.minScanMillis = 0L
        runWhileMainIdles { cacheScanTask() }

        // The entries of groups are nullable, hence it?.; type 3 is the system-cache group.
        val group = GarbageManager.groups.firstOrNull { it?.groupType == 3 }
        assertNotNull("no system-cache group", group)
        assertEquals(1500L, group!!.size)
        val paths = group.childItems!!.map { it.path }.toSet()
        assertEquals(setOf(log.absolutePath, tmp.absolutePath), paths)
        // The total equals this one group's 1500 bytes, so no other group holds any bytes after
        // this stage.
        assertEquals(1500L, GarbageManager.totalSize())

        for (item in group.childItems!!) {
            // Only items marked selected are deleted; both found files must come in selected,
            // since both are asserted gone.
            if (item.selected) GarbageManager.deleteFile(item.path!!)
        }
        assertFalse(log.exists())
        assertFalse(tmp.exists())
        assertTrue(photo.exists())
        // removedList records each path that deleteFile removed, and here it holds exactly the two
        // junk files.
        assertEquals(setOf(log.absolutePath, tmp.absolutePath), GarbageManager.removedList.toSet())
    }

    @Test
    fun adCacheGroupCountsItsFolders() {
        val root = Environment.getExternalStorageDirectory()
        val ads = File(root, "Android/media/adnet/cache").apply { mkdirs() }
        File(ads, "banner.dat").writeBytes(ByteArray(700))

        // The rule maps a name to a category to relative folders, and points the ad-cache stage at
        // the folder made above.
        GarbageManager.scanFilter = ScanFilter(adRules = mapOf("adnet" to mapOf("ads" to listOf("Android/media/adnet/cache"))))
        GarbageManager.scanIntervalSec = 0L
        // The finally block puts both shared settings back, so a failed assertion does not leave
        // them for later tests.
        try {
            runWhileMainIdles { cacheCleanLoop() }

            val group = GarbageManager.groups.firstOrNull { it?.groupType == 4 }
            assertNotNull("no ad-cache group", group)
            assertEquals(700L, group!!.size)
            // selectedSize equals size because the single 700-byte file comes in checked.
            assertEquals(700L, group.selectedSize)
        } finally {
            GarbageManager.scanFilter = null
            GarbageManager.scanIntervalSec = 3L
        }
    }

    /** Runs [stage] on an IO thread and waits for it; a stage ends on the main dispatcher, so the test thread (the main looper) keeps it running. */
    private fun runWhileMainIdles(stage: suspend () -> Unit) {
        val scan = CoroutineScope(Dispatchers.IO).async { stage() }
        val deadline = System.currentTimeMillis() + 60_000
        while (!scan.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await rethrows any exception the stage threw, so a failing stage fails the test here.
        runBlocking { scan.await() }
    }
}
