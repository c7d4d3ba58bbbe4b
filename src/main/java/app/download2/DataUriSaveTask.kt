/*
 * Saves a data URI's Base64 payload to a file and records it as a download. run looks up a record
 * in the download repository and creates one with status 0 when none exists. If a record exists
 * and its file is still on disk, run reports failure and returns. Otherwise it decodes the
 * payload, writes it to targetFile, asks the media scanner to index it, marks the record finished
 * and stores it again. Callbacks run on the main dispatcher, and any exception deletes targetFile
 * and reports failure.
 */
package app.download2

import android.media.MediaScannerConnection
import app.download.ReaderSettings
import app.work.constraints2.AppContext
import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Base64

object DataUriSaveTask {
    suspend fun run(dataUri: String, url: String, baseDir: File, targetFile: File, callback: (Any?) -> Unit, fileName: String?) {
        val db = BrowserDB.AUTO_MIGRATION_2
        var task = db.database().downloadRepository().getTaskByUrlAndFileName(dataUri, url)
        // A new record keeps the target path in coverUrl and its creation time in position.
        // FileScanTask later deletes whatever path coverUrl holds.
        if (task == null) {
            task = ReaderSettings()
            task.index = task.mode
            task.setTitle(dataUri)
            task.setSubtitle(url)
            task.setCoverUrl(targetFile.absolutePath)
            task.setSource(c_2.A(url))
            task.status = 0
            task.position = System.currentTimeMillis()
            db.database().downloadRepository().insertTask(task)
        } else {
            // A record whose file is gone falls through, and the data is written again.
            if (File(task.coverUrl).exists()) {
                withContext(Dispatchers.Main) {
                    DownloadNotificationBuilder.notifyDownloadFailed(callback)
                }
                return
            }
        }
        try {
            if (!baseDir.exists()) baseDir.mkdirs()
            if (!targetFile.exists()) targetFile.createNewFile()
            // Base64 payload follows the comma
            val base64Data = dataUri.substring(dataUri.indexOf(",") + 1)
            // Invalid Base64 throws IllegalArgumentException, which the catch below reports as a
            // failure. The record then stays at status 0.
            val data = Base64.getDecoder().decode(base64Data)
            FileOutputStream(targetFile).use { fos ->
                fos.write(data)
            }
            MediaScannerConnection.scanFile(
                AppContext.context(),
                arrayOf(targetFile.absolutePath),
                null,
                MediaScanListener2(1)
            )
            // Status 4 with count 100 marks the task complete. startTime and endTime both hold the
            // written size in bytes, which DownloadNotifications shows as the size text when it is
            // nonzero.
            task!!.status = 4
            task.startTime = targetFile.length()
            task.endTime = targetFile.length()
            task.count = 100
            db.database().downloadRepository().insertTask(task)
            withContext(Dispatchers.Main) {
                DownloadNotificationBuilder.notifyDownloadFinished(callback, fileName, task)
            }
        } catch (e: Exception) {
            targetFile.delete()
            withContext(Dispatchers.Main) {
                DownloadNotificationBuilder.notifyDownloadFailed(callback)
            }
        }
    }
}
