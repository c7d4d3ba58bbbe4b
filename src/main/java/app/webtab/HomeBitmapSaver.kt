/*
 * Launched as HomeBitmapSaver, it waits 200 ms and then saves the captureWebBitmap image as
 * "defaultHome" in the app files directory. It does this only while the navi home view is visible.
 * A hidden view or a null bitmap clears the fragment's captureEnabled flag instead.
 */
package app.webtab

import android.view.View
import app.config.MediaUtils
import app.work.constraints2.AppContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun homeBitmapSaver(fragment: HomeWebFragment) {
    delay(200L)
    val naviHome = HomeWebFragment.bindingOf(fragment).naviHome
    if (naviHome.getVisibility() == View.VISIBLE) {
        val bitmap = fragment.captureWebBitmap()
        if (bitmap != null) {
            val filesDir = AppContext.context().getFilesDir().getAbsolutePath()
            MediaUtils.saveBitmap(bitmap, filesDir, "defaultHome")
            // The bitmap is recycled right after saving, so nothing may use it afterwards.
            bitmap.recycle()
        } else {
            fragment.captureEnabled = false
        }
    } else {
        fragment.captureEnabled = false
    }
}

/** The launchable form of [homeBitmapSaver]; the continuation argument is unused. */
class HomeBitmapSaver(private val fragment: HomeWebFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = homeBitmapSaver(fragment)
}
