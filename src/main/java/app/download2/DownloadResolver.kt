/*
 * Decides how a requested URL is downloaded: it settles a file name off the main thread, then
 * hands over to DownloadStarter on Main.
 */
package app.download2

import androidx.appcompat.app.AppCompatActivity
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.workdb.ActivityNavigator
import app.config.MediaUtils
import kotlin.jvm.internal.Ref

class DownloadResolver(
    private val url: String,
    private val context: AppCompatActivity,
    private val name: String,
    private val size: Long,
) {
    suspend fun resolve(scope: CoroutineScope) {
        // data: URLs skip name resolution and go straight to the navigator.
        if (url.startsWith("data:")) {
            DownloadService.active
            ActivityNavigator.downloadDataUrl(url, "", null)
            return
        }

        val urlRef = Ref.ObjectRef<String>().apply { element = MediaUtils.getFileNameFromUrl(url) }
        // When c_2.A gives nothing for the derived name, ResolveMimeTypeCoroutine runs on IO with
        // the same ref, so DownloadStarter reads whatever it stores there.
        if (c_2.A(urlRef.element).isEmpty()) {
            withContext(Dispatchers.IO) { @Suppress("UNCHECKED_CAST") (ResolveMimeTypeCoroutine(url, urlRef, null) as suspend CoroutineScope.() -> Any?)(this) }
        }

        withContext(Dispatchers.Main) {
            val downloadStarter = DownloadStarter(urlRef, url, context, name, size)
            downloadStarter.start(this)
        }
    }
}
