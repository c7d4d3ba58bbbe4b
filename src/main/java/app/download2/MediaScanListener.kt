/*
 * Starts scanMediaStore for the task on the app scope once the system media scanner finishes; the
 * scanned path and uri are ignored.
 */
package app.download2

import android.media.MediaScannerConnection
import android.net.Uri
import app.config.ScreenUtils
import com.liulishuo.okdownload.DownloadTask
import kotlinx.coroutines.launch

class MediaScanListener(val task: DownloadTask) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        ScreenUtils.appScope.launch {
            scanMediaStore(task)
        }
    }
}
