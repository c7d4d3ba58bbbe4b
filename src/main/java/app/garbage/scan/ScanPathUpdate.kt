/*
 * Shows the absolute path of the directory being scanned, after a string resource prefix, in the
 * screen's path label.
 */
package app.garbage.scan

import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import java.io.File

suspend fun scanPathUpdate(file: File) {
    // Nothing happens when no activity is registered.
    GarbageManager.activity?.let { act ->
        val path = file.absolutePath
        val activity = act as GarbageActivity
        (activity.binding as app.databinding.GarbageBinding).tvScanPath.text = activity.getString(com.ai.king.browser.R.string.scan_path_prefix) + path
    }
}
