package app.download2

import app.download.ReaderSettings
import com.liulishuo.okdownload.DownloadTask
import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import kotlin.jvm.internal.Ref

/**
 * Updates the ReaderSettings row matching the task's url and meta id, or inserts one.
 */
class SaveDownloadRecordJob(
    private val task: DownloadTask?,
    ) {

    suspend fun invokeSuspend() {
        val ref = Ref.ObjectRef<ReaderSettings?>()
        // Without a task, url or meta id, the row is treated as absent.
        ref.element =
            if (task != null && task.url != null && task.meta.id != null) BrowserDB.getAggregationGarbageDao()
                .getNavigationDataDao()
                .findByUrlAndId(task.url!!, task.meta.id!!) else null

        if (ref.element != null) {
            if (task != null) {
                ref.element?.apply {
                    // subtitle holds the meta id, as set on insert. The file path (coverUrl; url is
                    // the row's link) and source are rebuilt from it, and the counts fall back to 0.
                    coverUrl = task.fileUri.toString() + "/" + subtitle
                    source = c_2.A(subtitle)
                    startTime = task.progressInfo()?.downloaded ?: 0L
                    endTime = task.progressInfo()?.total ?: 0L
                }
            }
            BrowserDB.getAggregationGarbageDao()
                .getNavigationDataDao()
                .update(ref.element!!)
        } else if (task != null) {
            val data = ReaderSettings()
            data.title = task.url
            // The meta id as text; coverUrl and source are derived from it the same way as on update.
            data.subtitle = task.meta.id.toString()
            data.coverUrl = task.fileUri.toString() + "/" + data.subtitle
            data.source = c_2.A(data.subtitle)
            data.startTime = task.progressInfo()?.downloaded ?: 0L
            data.endTime = task.progressInfo()?.total ?: 0L
            data.index = task.tag as? Int ?: task.id
            // New rows start at status 0.
            data.status = 0
            data.createdAt = System.currentTimeMillis()

            BrowserDB.getAggregationGarbageDao()
                .getNavigationDataDao()
                .insert(data)
        }
    }
}
