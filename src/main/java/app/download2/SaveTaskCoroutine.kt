/*
 * Resumes an m3u8 download from a coroutine by calling continueDownload with the stored task data
 * and the flag set to true.
 */
package app.download2

import app.download.ReaderSettings as DownloadTask
import app.download.TaskRecord2 as M3u8Info
import kotlinx.coroutines.CoroutineScope

class SaveTaskCoroutine(
    private val manager: M3u8Downloader,
    private val info: M3u8Info,
    private val item: DownloadTask,
    private val path: String,
    private val name: String,
) {
    suspend fun save(scope: CoroutineScope) {
        manager.continueDownload(info, item, path, name, true)
    }
}
