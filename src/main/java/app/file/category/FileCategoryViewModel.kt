/*
 * Holds the file list and counters for the category screens and refreshes the list from the cached
 * file table. reload runs a flow that, with storage permission and a recorded cache, pages through
 * cached rows newest first and keeps those whose file still exists. It then updates the new-file
 * count and the stored timestamp and converts the rows with toFileType; FileListCollector
 * publishes the result to files or count. Without permission an empty list is emitted; without a
 * cache, or when format is false, a scan starts and nothing is emitted.
 */
package app.file.category

import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.browser.tasks.MediaCacheScanner
import app.config.KvStore
import app.download.CacheDao
import app.download.FileData
import app.factory.FileTypeFactory
import app.util.FileUtil
import app.filetype.FileCategory
import app.filetype.FileType
import app.util.AppSupportUtils
import util.ViewUtils
import com.ai.king.browser.db.BrowserDB
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class FileCategoryViewModel : ViewModel() {
    val files = MutableLiveData<ArrayList<FileType>>()
    val count = MutableLiveData(0)
    /**
     * Files newer than the stored timestamp, summed across reloads until something resets it to
     * zero.
     */
    var totalCount: Int =0

    /** The File tab's names for the same data: the list, the refresh counter, the new-file count. */
    val categoryLiveData get() = files
    val statusLiveData get() = count
    val addedCount get() = totalCount
    val items get() = files

    fun loadCategories(format: Boolean) = reload(format)
    fun reload(format: Boolean){
        val start = System.currentTimeMillis()

        // flowOn moves the database and file checks to Dispatchers.IO, while collection stays in
        // the launch context. Any upstream exception, including a null MIME type in toFileType, is
        // swallowed by catch and ends the flow without a value.
        com.bumptech.glide.d_2.L(this).launch {
            flow<ArrayList<FileType>> {
                if (!AppSupportUtils.hasStoragePermission()) {
                    emit(ArrayList<FileType>())
                    return@flow
                }
                // The database path needs both a recorded cache and format true; otherwise control
                // falls through to the scan below.
                if (KvStore.getBoolean("KEY_HAS_FILE_CACHE", false) && format) {
                    val timestamp = KvStore.getLong("RECENT_FILE_TIMESTAMP", 0L)
                    val list = ArrayList<FileData>()
                    // Files modified after the last recorded timestamp.
                    var newCount = 0
                    var page = 0
                    // Page through the cached files until 50 existing ones are collected.
                    while (list.size < 50) {
                        val dao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao()
                        val extensions: Set<String?> = MediaCacheScanner.extensions
                        val builder = StringBuilder()
                        builder.append("SELECT * FROM FileData WHERE category != 7 AND ext in (")
                        val size = extensions.size
                        androidx.room.util.appendPlaceholders(builder, size)
                        // OFFSET is page times limit, so page 2 skips 100 rows and returns rows
                        // 101 to 150.
                        val sql = builder.append(") ORDER BY dateModifiedInSeconds DESC LIMIT ? OFFSET (? * ?)").toString()
                        // There is one argument per extension, then limit, page and the
                        // multiplier. With 5 extensions that makes 8 arguments, with limit bound
                        // at 6, page at 7 and the multiplier at 8.
                        val argCount = size + 3
                        val query = RoomSQLiteQuery.acquire(sql, argCount)
                        var argIndex = 1
                        for (ext in extensions) {
                            if (ext == null) {
                                query.bindNull(argIndex)
                            } else {
                                query.bindString(argIndex, ext)
                            }
                            argIndex++
                        }
                        val limit = 50L
                        query.bindLong(size + 1, limit)
                        query.bindLong(size + 2, page.toLong())
                        query.bindLong(argCount, limit)
                        (dao.db as androidx.room.RoomDatabase).assertNotSuspendingTransaction()
                        val cursor = ViewUtils.query(dao.db as androidx.room.RoomDatabase, query, false)
                        val batch = try {
                            val idIndex = com.facebook.login.v_2.r(cursor, "id")
                            val mediaIdIndex = com.facebook.login.v_2.r(cursor, "mediaId")
                            val displayNameIndex = com.facebook.login.v_2.r(cursor, "displayName")
                            val dateModifiedIndex = com.facebook.login.v_2.r(cursor, "dateModifiedInSeconds")
                            val dataIndex = com.facebook.login.v_2.r(cursor, "data")
                            val sizeIndex = com.facebook.login.v_2.r(cursor, "size")
                            val extIndex = com.facebook.login.v_2.r(cursor, "ext")
                            val categoryIndex = com.facebook.login.v_2.r(cursor, "category")
                            val rows = ArrayList<FileData>(cursor.count)
                            while (cursor.moveToNext()) {
                                val fileData = FileData()
                                fileData.id = cursor.getLong(idIndex)
                                fileData.mediaId = if (cursor.isNull(mediaIdIndex)) null else cursor.getLong(mediaIdIndex)
                                fileData.displayName = cursor.getString(displayNameIndex)
                                fileData.dateModifiedInSeconds = cursor.getLong(dateModifiedIndex)
                                fileData.data = cursor.getString(dataIndex)
                                fileData.size = cursor.getLong(sizeIndex)
                                fileData.ext = cursor.getString(extIndex)
                                // A stored category outside the enum's ordinal range maps to
                                // UNDEFINE instead of throwing.
                                fileData.category = FileCategory.values().getOrElse(cursor.getInt(categoryIndex)) { FileCategory.UNDEFINE }
                                rows.add(fileData)
                            }
                            rows
                        } finally {
                            cursor.close()
                            query.release()
                        }
                        if (batch.isEmpty()) {
                            break
                        }
                        for (fileData in batch) {
                            // Rows whose file is gone are skipped but stay in the table.
                            if (File(fileData.data).exists()) {
                                if (fileData.dateModifiedInSeconds > timestamp) {
                                    newCount++
                                }
                                list.add(fileData)
                            }
                        }
                        if (batch.size < 50) {
                            break
                        }
                        page++
                    }
                    // A timestamp of 0, the default when none is stored, adds nothing, so a first
                    // load counts no file as new.
                    if (timestamp != 0L) {
                        synchronized(this@FileCategoryViewModel) { totalCount += newCount }
                    }
                    if (list.size > 0) {
                        // Rows are sorted newest first, so the first kept file's time becomes the
                        // threshold for the next reload.
                        KvStore.putValue(list[0].dateModifiedInSeconds, "RECENT_FILE_TIMESTAMP")
                    }
                    val result = ArrayList<FileType>()
                    for (fileData in list) {
                        result.add(toFileType(fileData))
                    }
                    emit(result)
                    return@flow
                }
                MediaCacheScanner.scanFiles()
                totalCount = 0
            }
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect(FileListCollector(this@FileCategoryViewModel, 1))
        }
    }

    fun toFileType(file: FileData) = run {
        // The non-null assertion throws when no MIME type is found for the display name.
        // FileTypeFactory.create gets a value that c_2.v computes from the MIME type and whether
        // the category is FOLDER.
        val mime = FileUtil.getMimeType(file.displayName)!!
        val type = FileTypeFactory.create(com.bumptech.glide.c_2.v(mime, file.category == FileCategory.FOLDER))
        type.size = file.size
        type.path = file.data
        type.name = file.displayName
        type.mimeType = mime
        type
    }

}
