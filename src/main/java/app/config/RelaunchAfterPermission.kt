/*
 * Polls every two seconds for all-files access. The first time access appears while
 * storageCheckCount is zero, it restarts this activity and sets bindingSetOnce. It returns at once
 * if hasLaunched is set or access is already granted.
 */
package app.config

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.util.AppSupportUtils
import common.ErrorLogger
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref.BooleanRef as FlagHolder

suspend fun AppCompatActivity.relaunchAfterPermission(
    hasLaunched: FlagHolder,
    bindingSetOnce: FlagHolder
) {
    if (hasLaunched.element) return

    // Skip entirely if all-files access is already granted right now
    if (AppSupportUtils.hasAllFilesAccess()) return

    delay(2000)

    while (true) {
        if (AppSupportUtils.hasAllFilesAccess()) {
            try {
                if (AppSupportUtils.storageCheckCount == 0) {
                    val intent = Intent(this@relaunchAfterPermission, this@relaunchAfterPermission::class.java).apply {
                        // With both flags, the intent goes to the running instance instead of
                        // stacking a new copy.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    startActivity(intent)
                    bindingSetOnce.element = true
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
        if (hasLaunched.element) return
        // Granted access ends the loop in the same pass, so the relaunch runs at most once per
        // call.
        if (AppSupportUtils.hasAllFilesAccess()) return

        delay(2000)
    }
}
