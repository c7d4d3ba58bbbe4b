package com.ai.king.browser.ui.garbage.ui

import android.content.Intent
import android.os.Environment
import android.os.Looper
import ads.AdManager
import app.browser.tasks.ConfirmDialog
import app.databinding.GarbageBinding
import app.file.category.ShadowLinuxAccess
import app.file.category.SharedStorage
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Back on the junk scan's result (F1) asks "Leave without cleaning?". Apart from JunkCleanTest
 * because the scan fixes the storage root once per process (StoragePaths.SD_PATH, as on a device),
 * and each test here has its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLinuxAccess::class])
class JunkLeaveDialogTest {

    /**
     * Clean now starts the clean (the Clean button's way); that screen gone without its exit step,
     * a new scan counts the junk once; its Exit leaves once, through the interstitial step.
     */
    @Test
    fun cleanNowCleansAndExitLeavesOnce() {
        SharedStorage.install()
        File(Environment.getExternalStorageDirectory(), "com.gone.game/saves/slot1.dat")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2500)) }
        val first = scanned()
        first.get().onBackPressed()
        dialogOf(first.get()).binding.tvLater.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GarbageNextActivity::class.java.name, next?.component?.className)
        first.pause().stop().destroy()

        val second = scanned()
        second.get().onBackPressed()
        AdManager.lastInsertSceneId = ""
        dialogOf(second.get()).binding.llConfirm.performClick()
        waitUntil { second.get().isFinishing }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("Ad_Clean_Back_Insert", AdManager.lastInsertSceneId)
    }

    /** A scan screen whose scan has ended with its Clean button ready ("Clean 2.5KB" for the junk). */
    private fun scanned(): ActivityController<GarbageActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), GarbageActivity::class.java)
        val controller = Robolectric.buildActivity(GarbageActivity::class.java, intent).setup()
        val button = (controller.get().requireBinding() as GarbageBinding).btnCleanAll
        waitUntil { button.isEnabled && button.text.contains("KB") }
        assertEquals("Clean 2.5KB", button.text.toString())
        return controller
    }

    private fun dialogOf(screen: GarbageActivity): ConfirmDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
    }

    /** Runs the main looper (and real time, for the scan's IO work) until [done], or 60 s pass. */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("waited 60 s", done())
    }
}
