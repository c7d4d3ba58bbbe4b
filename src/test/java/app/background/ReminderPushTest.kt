package app.background

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.notify.service.NotifyConstants
import com.ai.king.browser.notify.BBGSerivce
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * I2 and I3: the system broadcasts the application listens to post their reminders on the "union"
 * channel, and each reminder's tap opens the launcher with its type.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** I2: a time tick runs the screen check; after an unlock it posts the process reminder. */
    @Test
    fun tickAfterUnlockPostsProcessReminder() {
        val keyguard = app.getSystemService(KeyguardManager::class.java)
        shadowOf(keyguard).setKeyguardLocked(true)
        tickAndRunCheck()
        shadowOf(keyguard).setKeyguardLocked(false)
        tickAndRunCheck()

        val push = waitForPush(NotifyConstants.typeProcess)
        assertEquals("union", push.channelId)
    }

    /** I3: a package added posts the install push, a package removed the uninstall push. */
    @Test
    fun packageAddedAndRemovedPostTheirPushes() {
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")))
        waitForPush(NotifyConstants.typeInstall)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")))
        waitForPush(NotifyConstants.typeUninstall)
    }

    private fun tickAndRunCheck() {
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        val check = shadowOf(app).nextStartedService
        assertEquals(BBGSerivce::class.java.name, check?.component?.className)
        Robolectric.buildService(BBGSerivce::class.java, check).create().startCommand(0, 1)
        Thread.sleep(500)
    }

    private fun waitForPush(type: Int): Notification {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val push = shadowOf(manager).allNotifications.firstOrNull { tapType(it) == type }
            if (push != null) return push
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        assertNotNull("push of type $type", null)
        throw AssertionError()
    }

    private fun tapType(n: Notification): Int =
        n.contentIntent?.let { shadowOf(it).savedIntent.getIntExtra("KEY_NOTIFY_TYPE", -1) } ?: -1
}
