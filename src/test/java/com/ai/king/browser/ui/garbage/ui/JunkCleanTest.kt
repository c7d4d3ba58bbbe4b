package com.ai.king.browser.ui.garbage.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewRootImpl
import app.databinding.GarbageBinding
import app.file.category.ShadowLinuxAccess
import app.file.category.SharedStorage
import androidx.core.widget.doAfterTextChanged
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import databinding.ResultBinding
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Junk scan and clean (F1), from the File tab's clean button: the scan finds an installed app's
 * cache folder, an APK in shared storage and the folder an uninstalled app left behind, shows their
 * total; the clean deletes them from disk (a photo stays) and the result screen shows the freed size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLinuxAccess::class])
class JunkCleanTest {

    @Test
    fun fileTabCleanFindsJunkAndFreesIt() {
        val app = RuntimeEnvironment.getApplication()
        SharedStorage.install()
        val chat = "com.example.chat"
        shadowOf(app.packageManager).installPackage(
            PackageInfo().apply { packageName = chat; applicationInfo = ApplicationInfo().apply { packageName = chat } },
        )
        val cache = write("Android/data/$chat/cache/images/a.bin", 4000)
        val apk = SharedStorage.put("Download/old.apk", 3000)
        val residual = write("com.gone.game/saves/slot1.dat", 2500)
        val photo = SharedStorage.put("DCIM/Camera/photo.jpg", 500)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomBar.llFile.performClick()
        val clean = SharedStorage.waitFor(main) { main.findViewById<View>(R.id.btn_clean) }
        assertNotNull("the File tab's clean button", clean)
        clean!!.performClick()
        val scanIntent = started(GarbageActivity::class.java)

        val controller = Robolectric.buildActivity(GarbageActivity::class.java, scanIntent).create()
        val screen = controller.get().requireBinding() as GarbageBinding
        val button = screen.btnCleanAll
        val words = ArrayList<String>()
        button.doAfterTextChanged { words += it.toString() }
        controller.start().postCreate(null).resume().visible()
        waitUntil { button.isEnabled && button.text.contains("KB") }
        // Between the scan's end and Clean (while an ad may still load), the disabled button says the scan is done.
        assertEquals(listOf("Scanning…", "Scan complete", "Clean 9.5KB"), words.distinct())
        assertEquals("9.5", screen.tvSize.text.toString())
        assertEquals("KB", screen.tvUnit.text.toString())

        button.performClick()
        val cleaning = Robolectric.buildActivity(GarbageNextActivity::class.java, started(GarbageNextActivity::class.java)).setup().get()
        showWindow(cleaning)
        var end: Intent? = null
        waitUntil { end = shadowOf(app).nextStartedActivity; end != null }
        assertEquals(GarbageEndActivity::class.java.name, end!!.component!!.className)
        assertTrue(cleaning.isFinishing)
        assertFalse(cache.exists())
        assertFalse(apk.exists())
        assertFalse(residual.exists())
        assertTrue(photo.exists())

        val result = Robolectric.buildActivity(GarbageEndActivity::class.java, end).setup().get()
        val freed = (result.binding as ResultBinding).tvResult.text.toString()
        assertTrue(freed, freed.endsWith(" 9.5KB"))
    }

    /** A junk push opens the scan screen (LaunchActivity hands the push's extras on); the scan starts. */
    @Test
    fun pushOpensTheScan() {
        val push = Intent(RuntimeEnvironment.getApplication(), GarbageActivity::class.java).putExtra("KEY_NOTIFY_TYPE", 2)
        val scan = Robolectric.buildActivity(GarbageActivity::class.java, push).setup().get()
        // The scan shows: its button waits, disabled, while the storage is walked.
        val button = (scan.requireBinding() as GarbageBinding).btnCleanAll
        waitUntil { !button.isEnabled && button.text.toString() == scan.getString(R.string.garbage_scanning) }
    }

    /**
     * A device's window manager shows an activity's window to the app; Robolectric adds it without
     * that flag, so its views see the window as gone and their drawables' animations (Lottie) never
     * run. This shows it the way the system does.
     */
    private fun showWindow(activity: Activity) {
        (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun write(relativePath: String, bytes: Int): File =
        File(Environment.getExternalStorageDirectory(), relativePath).apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(bytes))
        }

    private fun started(type: Class<*>): Intent {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return intent
    }

    /** Runs the main looper (and real time, for the scan's IO work) until [done], or 60 s pass. */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        var ok = done()
        while (!ok && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            ok = done()
        }
        assertTrue("waited 60 s", ok)
    }
}
