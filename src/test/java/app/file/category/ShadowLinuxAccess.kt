package app.file.category

import android.system.ErrnoException
import android.system.OsConstants
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLinux

/**
 * Os.access on the JVM: Robolectric's libcore shadow (ShadowLinux: stat, open, mkdir ...) leaves
 * the native access() out, which then answers false for every path, so a test whose code checks files with Os.access uses this shadow
 * (`@Config(shadows = [ShadowLinuxAccess::class])`). It answers as the kernel call does: true when
 * the path exists with the asked access, ENOENT when it doesn't exist, EACCES otherwise.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
class ShadowLinuxAccess : ShadowLinux() {

    @Implementation
    fun access(path: String, mode: Int): Boolean {
        val file = File(path)
        if (!file.exists()) throw ErrnoException("access", OsConstants.ENOENT)
        val allowed = (mode and OsConstants.R_OK == 0 || file.canRead()) &&
            (mode and OsConstants.W_OK == 0 || file.canWrite()) &&
            (mode and OsConstants.X_OK == 0 || file.canExecute())
        if (!allowed) throw ErrnoException("access", OsConstants.EACCES)
        return true
    }
}
