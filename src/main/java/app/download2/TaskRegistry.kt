package app.download2

import app.download.ReaderSettings
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService

/** The bookkeeping of a playlist download that has fetched all its segments. */
object TaskRegistry {
    /** Forgets the running download context of [taskId]. */
    @JvmStatic
    fun removeTask(taskId: Int) {
        synchronized(DownloadService.lock) {
            DownloadService.activeTasks.remove(taskId)
        }
    }

    /** Stores [task] as finished: state 4 and 100%, written back as its download row. */
    @JvmStatic
    fun finishTask(task: ReaderSettings) {
        task.status = 4
        task.count = 100
        synchronized(DownloadService.lock) {
            BrowserDB.getInstance().downloadDataDao().insertTask(task)
        }
    }
}
