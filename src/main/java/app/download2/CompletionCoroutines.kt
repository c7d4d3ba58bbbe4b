package app.download2

import app.download.ReaderSettings
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine body that writes a stopped or failed playlist download's row back (its state and progress). */
class UpdateTaskCoroutine(private val task: ReaderSettings) {
    suspend fun run(scope: CoroutineScope) {
        synchronized(DownloadService.lock) {
            BrowserDB.getInstance().downloadDataDao().updateTask(task)
        }
    }
}

/** Coroutine body that reports a failed playlist download on the main thread, as ShowDownloadFailure does. */
class RefreshCoroutine {
    suspend fun run(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            ShowDownloadFailure(null).invokeSuspend(Unit)
        }
    }
}
