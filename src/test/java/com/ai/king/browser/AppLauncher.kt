package com.ai.king.browser

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import example.service.backend.BackendServer
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Starts the app as Android would: the backend stand-in, then the launcher activity from the
 * manifest, then each screen the app itself starts, until it starts no more. Saves a PNG of each
 * screen under target/screens and prints the texts it shows. It drives nothing but what a user
 * answers on a first run: Allow for the notification permission and Agree on the welcome page.
 * Not a test (surefire skips the name): `mvn -q test-compile exec:exec@start`. The app's files are
 * kept in target/app-data between runs, so a second run is a later start of the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppLauncher {
    private val dataDir = File("target/app-data")
    private val screensDir = File("target/screens")

    @Test
    fun start() {
        val server = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
        System.setProperty("suggest.url", server.baseUrl() + "/complete/search?q=%s")
        // The kept files are in the app's data folder before the app is created, as on a device.
        val filesDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${R::class.java.`package`!!.name}-dataDir").toFile()
        if (dataDir.isDirectory) dataDir.copyRecursively(filesDir, overwrite = true)
        val app = RuntimeEnvironment.getApplication()
        check(app.filesDir.parentFile == filesDir) { "the app's data folder is ${app.filesDir.parentFile}" }
        screensDir.mkdirs()
        try {
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no LAUNCHER activity in the manifest")
            var screen = 0
            while (intent != null && screen < MAX_SCREENS) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                screen++
                intent = settle(activity)
                show(activity, screen)
                // A permission the app asks for (notifications, on a first run) is allowed, as the user would.
                if (intent == null && !activity.isFinishing) intent = answerPermissions(activity)
                // The first run stops on the welcome page: agree there, as the user does once.
                if (intent == null && !activity.isFinishing) {
                    val agree = activity.findViewById<View>(R.id.btnAgree)
                    if (agree != null && agree.isShown) {
                        println("  tapping \"${(agree as? TextView)?.text ?: "Agree"}\"")
                        agree.performClick()
                        intent = settle(activity)
                    }
                }
            }
        } finally {
            filesDir.copyRecursively(dataDir, overwrite = true)
            server.stop()
        }
    }

    /** Runs the main looper in steps of simulated time until the app starts another screen, or gives up. */
    private fun settle(activity: Activity): Intent? {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        repeat(SETTLE_STEPS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
            val next = shadowApp.nextStartedActivity
            if (next != null && next.component != null) return next
            if (activity.isFinishing) return null
        }
        return null
    }

    /** Answers the app's last permission request with Allow, then lets the app go on. */
    private fun answerPermissions(activity: Activity): Intent? {
        val request = shadowOf(activity).lastRequestedPermission ?: return null
        val permissions = request.requestedPermissions
        println("  allowing ${permissions.joinToString()}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        activity.onRequestPermissionsResult(
            request.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        return settle(activity)
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        println("Screen $screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  \"$it\"") }
        if (root.width > 0 && root.height > 0) {
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(shot))
            val out = File(screensDir, "screen-$screen-${activity.javaClass.simpleName}.png")
            out.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  saved ${out.path}")
        }
    }

    private fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val own = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        return listOfNotNull(own) + children
    }

    companion object {
        private const val MAX_SCREENS = 6
        private const val SETTLE_STEPS = 40
        private const val STEP_MS = 250L

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
