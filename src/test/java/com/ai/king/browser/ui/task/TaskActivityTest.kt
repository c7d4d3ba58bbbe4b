/*
 * Installs a package with default flags, opens TaskActivity through `openTask`, and waits for the
 * scan to list the package. Tapping its row must start the application details settings page for
 * that package. While the activity is stopped, FLAG_STOPPED is set on the installed package's
 * info. After the activity restarts, the finish message must count one stopped app.
 */
package com.ai.king.browser.ui.task

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.file.category.SharedStorage
import app.task.AppInfoItem
import app.task.TaskListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Power optimisation: the scan lists the installed user apps; a tap opens the app's settings page
 * to stop it; back on the list, the stopped app is counted on the result screen.
 */
@RunWith(RobolectricTestRunner::class)
class TaskActivityTest {

    @Test
    fun listsUserAppsAndCountsTheStoppedOne() {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        // Adds the package to the shadow package manager; its flags stay 0, so no system flag is
        // set.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.notes"
                name = "Notes"
            }
        })

        TaskActivity.openTask(app, false)
        // `openTask` only starts the activity; the recorded intent is used to build it under test
        // control.
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(TaskActivity::class.java, intent).setup()
        val screen = controller.get()
        val list = screen.binding.rvScanList
        val items = SharedStorage.waitFor(screen) {
            (list.adapter as TaskListAdapter).items.filterIsInstance<AppInfoItem>().takeIf { it.isNotEmpty() }
        }!!
        assertEquals(listOf("com.example.notes"), items.map { it.packageName })

        // The row opens the app's settings page, where the user stops it.
        SharedStorage.layOut(list)
        val row = (list.adapter as TaskListAdapter).items.indexOf(items[0])
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // A package URI keeps the package name as its scheme-specific part.
        assertEquals("com.example.notes", settings.data?.schemeSpecificPart)
        // The flag is changed while the activity is paused and stopped, so the screen meets the
        // change on the way back.
        controller.pause().stop()
        // `getInternalMutablePackageInfo` allows the info to be edited in place, and the change is
        // seen by later lookups.
        pm.getInternalMutablePackageInfo("com.example.notes").applicationInfo!!.apply {
            flags = flags or ApplicationInfo.FLAG_STOPPED
        }
        controller.restart().start().resume()

        SharedStorage.waitFor(screen) { screen.binding.tvFinishMessage.text.toString().takeIf { it.isNotEmpty() } }
        // One package with FLAG_STOPPED gives a count of 1.
        assertEquals("1 apps stopped", screen.binding.tvFinishMessage.text.toString())
    }
}
