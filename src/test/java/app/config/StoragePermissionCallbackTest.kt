/*
 * Feeds a StoragePermissionCallback two grants and one denial for MANAGE_EXTERNAL_STORAGE. It
 * checks that only the first grant reaches the result lambda, that the fallback lambda never runs,
 * and that AppSupportUtils.storageCheckCount counts all three results.
 */
package app.config

import androidx.appcompat.app.AppCompatActivity
import app.util.AppSupportUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Storage permission: only the first result of a request reaches the caller; later ones are only counted. */
@RunWith(RobolectricTestRunner::class)
class StoragePermissionCallbackTest {

    @Test
    fun onlyTheFirstGrantReachesTheCaller() {
        // storageCheckCount is static state shared across tests, so it is reset here so that it
        // counts only this test's three calls.
        AppSupportUtils.storageCheckCount = 0
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val granted = mutableListOf<Boolean>()
        var fallbacks = 0
        val callback = StoragePermissionCallback(activity, { fallbacks++ }, { granted.add(it) })

        callback.onGranted(listOf("android.permission.MANAGE_EXTERNAL_STORAGE"), true)
        callback.onGranted(listOf("android.permission.MANAGE_EXTERNAL_STORAGE"), true)
        callback.onDenied(listOf("android.permission.MANAGE_EXTERNAL_STORAGE"), false)

        assertEquals(listOf(true), granted)
        assertEquals(0, fallbacks)
        assertEquals(3, AppSupportUtils.storageCheckCount)
    }
}
