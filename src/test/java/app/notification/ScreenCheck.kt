package app.notification

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.background.DebugConfig
import com.ai.king.browser.notify.BBGSerivce
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the unlock-triggered push tests share: the local clock, the unlock, the wait for a push. */
object ScreenCheck {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /** The local clock (what Calendar reads) set to about [hour]:30 today. */
    fun localTimeAbout(hour: Int) {
        val day = 24 * 3_600_000L
        var offset = Math.floorMod(hour * 3_600_000L + 1_800_000L - System.currentTimeMillis(), day)
        if (offset > day / 2) offset -= day
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "test"))
    }

    /** The screen is locked, then unlocked: a time tick runs the screen check each time. */
    fun unlock() {
        val keyguard = app.getSystemService(KeyguardManager::class.java)
        shadowOf(keyguard).setKeyguardLocked(true)
        tickAndRunCheck(true)
        shadowOf(keyguard).setKeyguardLocked(false)
        tickAndRunCheck(false)
    }

    /** The check runs on the service's own thread: wait until it has seen the keyguard [locked]. */
    fun tickAndRunCheck(locked: Boolean) {
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        val check = shadowOf(app).nextStartedService
        assertEquals(BBGSerivce::class.java.name, check?.component?.className)
        Robolectric.buildService(BBGSerivce::class.java, check).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 5_000
        while (DebugConfig.keyguardLocked != locked && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    fun waitForPush(type: Int): Notification {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val push = shadowOf(manager).allNotifications.firstOrNull { tapType(it) == type }
            if (push != null) return push
            idle(100)
            Thread.sleep(100)
        }
        assertNotNull("push of type $type", null)
        throw AssertionError()
    }

    fun idle(ms: Long) {
        repeat((ms / 100).toInt().coerceAtLeast(1)) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    fun tapType(n: Notification): Int =
        n.contentIntent?.let { shadowOf(it).savedIntent.getIntExtra("KEY_NOTIFY_TYPE", -1) } ?: -1
}
