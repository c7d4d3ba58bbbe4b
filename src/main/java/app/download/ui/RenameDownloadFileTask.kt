package app.download.ui

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.db.model.DownloadData
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Renames the downloaded file to "name.extension" and updates its database records.
 * Emits false when another download already has that file name (not checked for m3u8), true otherwise.
 */
suspend fun FlowCollector<Boolean>.RenameDownloadFileTask(
    name: String,
    extension: String,
    item: DownloadData,
    originalNameRef: Ref.ObjectRef<String>
) {
    val newName = "$name.$extension"
    val url = item.url

    val originFile = File(item.filePath)

    // The count covers every row with the new name, whatever its url. m3u8 downloads skip the
    // check, so they may share names.
    if (extension != "m3u8") {
        val dao = BrowserDB.getInstance().downloadDataDao()
        val countQuery = RoomSQLiteQuery.acquire("select count(*) from download_data where fileName=(?)", 1)
        countQuery.bindString(1, newName)
        // The query blocks, so it must not run inside a suspending transaction.
        dao.__db.assertNotSuspendingTransaction()
        val countCursor = dbQuery(dao.__db, countQuery, false, null)
        val taskResult = try {
            // An empty cursor counts as zero matching rows.
            if (countCursor.moveToFirst()) countCursor.getInt(0) else 0
        } finally {
            countCursor.close()
            countQuery.release()
        }
        if (taskResult > 0) {
            emit(false)
            return
        }
    }

    val newFile = File(originFile.parent, newName)
    // The records and item below are updated whatever renameTo returns.
    originFile.renameTo(newFile)

    val dao = BrowserDB.getInstance().downloadDataDao()
    val selectQuery = RoomSQLiteQuery.acquire("select * from download_data where fileName =(?) and url=(?)", 2)
    // The row is matched by the old name from originalNameRef together with the url.
    selectQuery.bindString(1, originalNameRef.element)
    selectQuery.bindString(2, url)
    dao.__db.assertNotSuspendingTransaction()
    val selectCursor = dbQuery(dao.__db, selectQuery, false, null)
    val originEntries = try {
        val idIndex = getColumnIndexOrThrow(selectCursor, "id")
        val taskIdIndex = getColumnIndexOrThrow(selectCursor, "taskId")
        val urlIndex = getColumnIndexOrThrow(selectCursor, "url")
        val fileNameIndex = getColumnIndexOrThrow(selectCursor, "fileName")
        val filePathIndex = getColumnIndexOrThrow(selectCursor, "filePath")
        val downloadSizeIndex = getColumnIndexOrThrow(selectCursor, "downloadSize")
        val totalSizeIndex = getColumnIndexOrThrow(selectCursor, "totalSize")
        val progressIndex = getColumnIndexOrThrow(selectCursor, "progress")
        val fileTypeIndex = getColumnIndexOrThrow(selectCursor, "fileType")
        val stateIndex = getColumnIndexOrThrow(selectCursor, "state")
        val speedIndex = getColumnIndexOrThrow(selectCursor, "speed")
        val averageSpeedIndex = getColumnIndexOrThrow(selectCursor, "averageSpeed")
        val createTimeIndex = getColumnIndexOrThrow(selectCursor, "createTime")
        val result = ArrayList<DownloadData>(selectCursor.count)
        while (selectCursor.moveToNext()) {
            val record = DownloadData()
            record.id = selectCursor.getInt(idIndex)
            record.taskId = selectCursor.getInt(taskIdIndex)
            record.url = selectCursor.getString(urlIndex)
            record.fileName = selectCursor.getString(fileNameIndex)
            record.filePath = selectCursor.getString(filePathIndex)
            record.downloadSize = selectCursor.getLong(downloadSizeIndex)
            record.totalSize = selectCursor.getLong(totalSizeIndex)
            record.progress = selectCursor.getInt(progressIndex)
            record.fileType = selectCursor.getString(fileTypeIndex)
            record.status = selectCursor.getInt(stateIndex)
            record.speed = selectCursor.getString(speedIndex)
            record.averageSpeed = selectCursor.getString(averageSpeedIndex)
            record.createTime = selectCursor.getLong(createTimeIndex)
            result.add(record)
        }
        result
    } finally {
        selectCursor.close()
        selectQuery.release()
    }

    // Only the first matching row is changed, and it is passed to insertTask with its existing id.
    if (originEntries.isNotEmpty()) {
        originEntries[0].fileName = newName
        originEntries[0].filePath = newFile.absolutePath
        BrowserDB.getInstance().downloadDataDao().insertTask(originEntries[0])
    }

    // For m3u8, the cached info's title follows the new name both in the database and on the item.
    if (extension == "m3u8") {
        val cacheResult = BrowserDB.getInstance().m3u8InfoDao().findByUrlAndFileName(url, originalNameRef.element)
        if (cacheResult != null) {
            cacheResult.title = newName
            BrowserDB.getInstance().m3u8InfoDao().update(cacheResult)
        }
        item.m3u8Info?.title = newName
    }

    // The item is updated last, so on the duplicate-name path it keeps its old name and path.
    item.fileName = newName
    item.filePath = newFile.absolutePath

    // true is emitted even when no database row matched.
    emit(true)
}
