/*
 * Installs the APK at filePath once the user comes back with permission to install unknown apps.
 * It reacts only to the lifecycle owner that is the given context. A pause and then a resume
 * trigger a check of canRequestPackageInstalls. After that first pause-resume pair it removes
 * itself, whether or not the permission was granted.
 */
package com.ai.king.browser.file

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.media.FileOpenUtils

class InstallPermissionObserver(
    private val context: Context,
    private val filePath: String
) : LifecycleEventObserver {

    private var wasPaused = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The context must itself be the observed LifecycleOwner, such as an activity; otherwise
        // every event is ignored.
        if (source != context) return

        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                wasPaused = true
            }

            Lifecycle.Event.ON_RESUME -> {
                // A resume with no pause before it, such as the catch-up events sent on
                // registration, is skipped.
                if (wasPaused) {
                    val packageManager = context.packageManager
                    if (packageManager.canRequestPackageInstalls()) {
                        FileOpenUtils.installApk(context, filePath)
                    }
                    source.lifecycle.removeObserver(this)
                }
            }

            else -> {}
        }
    }
}
