package app.sort

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.media3.common.util.Assertions
import androidx.tracing.Trace
import app.account.TheLinkResult
import app.work.constraints2.AppContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * App-wide state and small static helpers that the decompiled code reaches under one name: the
 * deeplink result waiting to be shown, screen flags, the per-type sync switches, dark mode, and
 * assertion, trace and flow helpers.
 */
object DeeplinkState {

    /** The deeplink result the server returned; shown once by DeeplinkDialog, which then clears it. */
    @JvmField
    var linkResult: TheLinkResult? = null

    /** The same result as [linkResult], under the name the dialog reads. */
    var pendingResult: TheLinkResult?
        get() = linkResult
        set(value) {
            linkResult = value
        }

    @JvmField
    var isShowing = false

    @JvmField
    var downloadRequested = false

    @JvmField
    var enabled = false

    /** Set while a storage-permission request from the web tab runs; cleared 1234 ms later. */
    @JvmField
    var isActive = false

    @JvmField
    var ignoreNextResume = false

    /** Sync switches, from the bits of the sync setting: bookmarks, web history, search history, navigation. */
    @JvmField
    var syncBookmarks = false

    @JvmField
    var syncWebHistory = false

    @JvmField
    var syncSearchHistory = false

    @JvmField
    var syncNavigation = false

    @JvmStatic
    fun Q(on: Boolean) {
        syncBookmarks = on
    }

    @JvmStatic
    fun L(on: Boolean) {
        syncWebHistory = on
    }

    @JvmStatic
    fun q(on: Boolean) {
        syncSearchHistory = on
    }

    @JvmStatic
    fun V(on: Boolean) {
        syncNavigation = on
    }

    /** True when the app's configuration is in night mode. */
    @JvmStatic
    fun isDarkTheme(): Boolean =
        (AppContext.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isDarkMode(): Boolean = isDarkTheme()

    /** The current dark-mode state. */
    @JvmStatic
    fun current(): Boolean = isDarkTheme()

    /** The launcher icon of an installed package, or null when it is not installed. */
    @JvmStatic
    fun getIcon(packageName: String): Drawable? = try {
        AppContext.get().packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun <T> flowOn(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> = flow.flowOn(dispatcher)

    @JvmStatic
    fun <T> asFlow(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> = flow.flowOn(dispatcher)

    @JvmStatic
    fun checkArgument(expression: Boolean) = Assertions.checkArgument(expression)

    @JvmStatic
    fun checkState(expression: Boolean) = Assertions.checkState(expression)

    @JvmStatic
    fun isTraceEnabled(): Boolean = Trace.isEnabled()
}
