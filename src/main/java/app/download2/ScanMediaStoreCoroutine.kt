/*
 * Adds one downloaded file to the report data table by finding it in the MediaStore files table.
 * The task's absolute path is matched against _data. Each returned row must pass
 * MediaCacheScanner's hidden, excluded and extension patterns and its checkFileExists, and rows
 * that pass become FileData entries keyed by media id. Playlists with a stored title are sized by
 * their parent folder, and dates are brought to milliseconds. A task with no file returns before
 * any query.
 */
package app.download2

import app.browser.tasks.MediaCacheScanner
import app.download.FileData
import com.liulishuo.okdownload.DownloadTask
import app.filetype.FileCategory
import app.work.constraints2.AppContext
import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import app.util.FileUtil
import java.io.File

internal suspend fun scanMediaStore(task: DownloadTask) {
    val path = task.getFile()?.absolutePath ?: return

    val activeNavigator = MediaCacheScanner
    val fileUriProjection = arrayOf(
        "format",
        "_data",
        "_size",
        "date_modified",
        "date_added",
        "_id"
    )
    // Column indexes come from the projection's own order, so adding or reordering columns keeps
    // them consistent.
    val colIndexFormat = fileUriProjection.indexOf("format")
    val colIndexData = fileUriProjection.indexOf("_data")
    val colIndexSize = fileUriProjection.indexOf("_size")
    val colIndexDM = fileUriProjection.indexOf("date_modified")
    val colIndexDA = fileUriProjection.indexOf("date_added")
    val colIndexID = fileUriProjection.indexOf("_id")
    val start = System.currentTimeMillis()
    val resolver = AppContext.getContext().contentResolver
    val path1 = MediaCacheScanner.filesUri
    // This is an exact match on _data with the path as a bound argument, so only rows for this one
    // file come back.
    val cursor2 = resolver.query(path1, fileUriProjection, "(_data = ?)", arrayOf(path), null)
    if (cursor2 != null) {
        val count = cursor2.count
        val end = System.currentTimeMillis()
    }
    val mediaPathSet = LinkedHashMap<Long, FileData>()
    if (cursor2 != null) {
        val hiddenPathPattern = activeNavigator.getHiddenPathPattern()
        val excludedPathPattern = activeNavigator.getExcludedPathPattern()
        val extensionPattern = activeNavigator.buildExtensionPattern(activeNavigator.getAllExtensions())
        // This is taken once, and only its digit count is used, as the length reference for the
        // seconds check below.
        val now = System.currentTimeMillis().toString()
        try {
            try {
                while (cursor2.moveToNext()) {
                    // An error on a single row is printed and that row is skipped, so the
                    // remaining rows are still read.
                    try {
                        val name = cursor2.getString(colIndexData)
                        val format = cursor2.getInt(colIndexFormat)
                        val mediaId = cursor2.getLong(colIndexID)
                        // 12289 is the MTP format code of a folder, which has no size of its own
                        var size = if (format == 12289) 0L else cursor2.getLong(colIndexSize)
                        val time0 = System.currentTimeMillis()
                        // This matches any name ending in the letters m3u8, with or without a dot.
                        if (name.endsWith("m3u8")) {
                            val m3u8File = File(name)
                            if (m3u8File.exists()) {
                                val m3u8Path = m3u8File.getParent()
                                if (m3u8Path != null) {
                                    val newsDetail = BrowserDB.getAggregationGarbageDao().getNewsDetailDao().getByPath(m3u8Path)
                                    if (newsDetail != null) {
                                        val m3u8Title = newsDetail.title
                                        if (m3u8Title != null) {
                                            // A playlist whose name does not end with the stored
                                            // title is skipped; otherwise its size becomes the
                                            // size of its whole parent folder.
                                            if (!name.endsWith(m3u8Title)) {
                                                continue
                                            }
                                            size = FileUtil.folderSize(m3u8Path)
                                        }
                                    }
                                }
                            }
                        }
                        // A row is kept only if it matches neither the hidden nor the excluded
                        // pattern, matches the extension pattern or is a folder, and passes
                        // checkFileExists.
                        if (!hiddenPathPattern.matcher(name).matches() && !excludedPathPattern.matcher(name).matches()) {
                            if (extensionPattern.matcher(name).matches() || format == 12289) {
                                if (activeNavigator.checkFileExists(name)) {
                                    val time1 = System.currentTimeMillis()
                                    val dateModified = cursor2.getLong(colIndexDM)
                                    var dateAdded = cursor2.getLong(colIndexDA)
                                    val fileName = if (c_2.J(name)) {
                                        ""
                                    } else {
                                        // This takes the text after the last separator, so
                                        // /sdcard/Download/a.mp4 gives a.mp4; a name with no
                                        // separator is used whole.
                                        val last = name.lastIndexOf(File.separator)
                                        if (last == -1) {
                                            name
                                        } else {
                                            name.substring(last + 1)
                                        }
                                    }
                                    val extension = FileUtil.extensionOf(fileName)
                                    val category = if (format == 12289) {
                                        FileCategory.FOLDER
                                    } else {
                                        c_2.v(extension, false)
                                    }
                                    val mediaData = FileData()
                                    mediaData.mediaId = mediaId
                                    mediaData.displayName = fileName
                                    val minValue = 100L
                                    // dateModified is used when dateAdded is not more than 100
                                    // past it, including any earlier value. For example, added
                                    // 1000 and modified 950 gives 950, while added 1200 keeps
                                    // 1200.
                                    if (dateAdded - dateModified <= minValue) {
                                        dateAdded = dateModified
                                    }
                                    mediaData.dateModifiedInSeconds = dateAdded
                                    // values shorter than a millisecond timestamp are in seconds
                                    if (dateAdded.toString().length < now.length) {
                                        // For example, a 10-digit value checked against a 13-digit
                                        // now is multiplied by 1000.
                                        mediaData.dateModifiedInSeconds = mediaData.dateModifiedInSeconds * 1000L
                                    }
                                    mediaData.data = name
                                    mediaData.size = size
                                    mediaData.ext = extension
                                    mediaData.category = category
                                    // Entries are keyed by media id, so a repeated id replaces the
                                    // earlier entry while insertion order is kept.
                                    mediaPathSet.put(mediaId, mediaData)
                                    // This tracks the largest media id seen in the shared
                                    // MediaCacheScanner state.
                                    MediaCacheScanner.maxId = Math.max(MediaCacheScanner.maxId, mediaId)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        (e as java.lang.Exception).printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // The cursor is closed on every way out of the loop, including when an exception
            // escapes.
            cursor2.close()
        }
        val end3 = System.currentTimeMillis()
    }
    val mediaList = ArrayList<FileData>()
    val d = mediaPathSet
    for (entry in d.values) {
        mediaList.add(entry)
    }
    // This runs even when the query returned null or matched nothing, and then inserts an empty
    // list.
    BrowserDB.getAggregationGarbageDao().getReportDataDao().insertAll(mediaList)
}
