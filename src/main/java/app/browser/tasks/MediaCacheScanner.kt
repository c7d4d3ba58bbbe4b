/*
 * Keeps a database table of files in step with the platform media store, and offers helpers to
 * total, share and delete those files. refreshCache queries the external Files table and drops
 * hidden, excluded and unlisted-extension rows. It also drops any row whose file is gone, then
 * builds FileData records keyed by media id and reconciles them with the stored rows by update,
 * delete and insert. checkFileExists is shared by the scan, the reconciliation and
 * getCategorySizes, and asks the media scanner to rescan any missing path. The scanning and
 * firstRun flags let refreshCache run at most once until firstRun is set back to true.
 */
package app.browser.tasks

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils
import android.util.Log

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import app.work.constraints2.AppContext
import app.download.FileData
import app.download2.MediaScanListener2
import app.filetype.ApkType
import app.filetype.ArchiveType
import app.filetype.AudioType
import app.filetype.DocumentType
import app.filetype.FileCategory
import app.filetype.FileType
import app.filetype.ImageType
import app.filetype.VideoType
import app.media.FileOpenUtils
import app.util.FileUtil
import app.config.KvStore
import app.background2.StartupTask
import app.browser.tasks.ConfirmDialog
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import analytics.DeviceInfo
import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2

import java.io.File
import java.util.LinkedHashSet
import java.util.regex.Pattern

object MediaCacheScanner {

    /**
     * Union of the six extension sets, duplicates kept once. refreshCache turns it into a regex
     * through buildExtensionPattern, so a non-folder path survives the scan only if it ends with
     * one of these.
     */
    private val allExtensions: LinkedHashSet<String> =
        (ImageType.imageExtensions +
                VideoType.videoExtensions +
                DocumentType.documentExtensions +
                AudioType.audioExtensions +
                ApkType.extensions +
                ArchiveType.archiveExtensions) as LinkedHashSet<String>

    private val startupTask by lazy {
        StartupTask.TASK_12
    }

    /**
     * Set to true at the start of refreshCache and back to false at its end, so a second call
     * during a scan returns at once. Volatile so other threads see the change.
     */
    @Volatile
    @JvmStatic
    var scanning = false
        private set

    /**
     * refreshCache returns early while this is false, and clears it only after a full
     * reconciliation.
     */
    @Volatile
    @JvmField
    var firstRun = true

    /**
     * The "external" volume's Files table, which lists every indexed file and folder, not only
     * media.
     */
    val filesUri: Uri = MediaStore.Files.getContentUri("external")

    /**
     * Matches any path containing "/.", so "/sdcard/.thumbs/a.jpg" is hidden. The case-insensitive
     * flag changes nothing here, since the pattern holds no letters.
     */
    private val hiddenPathPattern: Pattern = Pattern.compile(
        "^(.*/\\..*).*$",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * Anchored at the start of the path. It matches anything beginning with the external storage
     * root plus "/Android", anything beginning with "/data", or one fixed folder under the root
     * followed by a 32-character [0-9a-z] segment. The root path is placed into the regex as
     * written.
     */
    private val excludedPathPattern: Pattern = Pattern.compile(
        "^((${Environment.getExternalStorageDirectory()}/Android)|(/data)|(${Environment.getExternalStorageDirectory()}/tencent/micromsg/[0-9a-z]{32})).*"
    )

    /**
     * Largest media id stored by refreshCache. Nothing in this object resets it, so it only grows
     * across refreshes.
     */
    var maxId: Long = 0

    /** The pattern of hidden paths (a segment starting with a dot), for scans outside this object. */
    fun getHiddenPathPattern(): Pattern = hiddenPathPattern

    /** The pattern of paths left out of scans (Android data folders, app caches). */
    fun getExcludedPathPattern(): Pattern = excludedPathPattern

    /** Every extension the scans keep, for [buildExtensionPattern]. */
    fun getAllExtensions(): LinkedHashSet<String> = allExtensions

    /**
     * Os.access either returns false or throws ErrnoException. Both paths count as missing only
     * for a false result or ENOENT, and each then asks the scanner to rescan the path so the media
     * store can drop it. Any other errno, such as a permission error, falls through and reports
     * the file as present.
     */
    @JvmStatic
    fun checkFileExists(path: String): Boolean {
        // 文件不存在时通知媒体库重新扫描该路径
        try {
            if (!Os.access(path, OsConstants.F_OK)) {
                scanPaths(path)
                return false
            }
        } catch (e: ErrnoException) {
            if (e.errno == OsConstants.ENOENT) {
                scanPaths(path)
                return false
            }
        }

        return true
    }

    /**
     * Returns byte totals as [image, video, audio] over cached rows whose file still exists,
     * reading each size from disk. The new size is set on the loaded object only, not written
     * back. The extension is tested in that order, and the first match wins. Example: a 2048-byte
     * jpg and a 5120-byte mp4 give [2048, 5120, 0].
     */
    @JvmStatic
    fun getCategorySizes(): List<Long> {
        val cacheList = BrowserDB.getInstance().fileDataDao.all
        val ls = LongArray(3)

        for (k in cacheList) {
            if (checkFileExists(k.data)) {
                k.size = File(k.data).length()
                k.ext.also { ext ->
                    when {
                        ImageType.imageExtensions.contains(ext) -> ls[0] += k.size
                        VideoType.videoExtensions.contains(ext) -> ls[1] += k.size
                        AudioType.audioExtensions.contains(ext) -> ls[2] += k.size
                    }
                }
            }
        }
        return ls.toList()
    }

    /**
     * For {jpg, png} the loop builds "|\.jpg$|\.png$", the leading "|" is dropped, and the result
     * is ".*(\.jpg$|\.png$)$". Matching ignores case, so "A.JPG" passes. An empty set yields
     * ".*()$", which matches every string. Extensions are inserted unescaped.
     */
    @JvmStatic
    fun buildExtensionPattern(extSet: LinkedHashSet<String>): Pattern {
        val sb = StringBuilder()
        for (ext in extSet) sb.append("|\\.$ext$")
        if (sb.isNotEmpty()) sb.deleteCharAt(0)
        val matchingPattern = String.format(".*(%s)$", sb.toString())
        return Pattern.compile(matchingPattern, Pattern.CASE_INSENSITIVE)
    }

    /**
     * An empty call does nothing. Otherwise the paths go to the platform scanner with null MIME
     * types, so the scanner works out each type itself, and results go to MediaScanListener2(3).
     */
    @JvmStatic
    fun scanPaths(vararg filePath: String?) {
        if (filePath.isEmpty()) return
        MediaScannerConnection.scanFile(AppContext.get(), filePath, null, MediaScanListener2(3))
    }

    /**
     * The MIME type is taken from the first path's extension only and applied to the whole list.
     * Empty or null paths are skipped.
     */
    @JvmStatic
    fun shareFiles(activity: Activity, pathList: List<String?>) {
        if (pathList.isEmpty()) return
        val list: ArrayList<Uri> = ArrayList()
        val ext = FileUtil.getFileExtension(pathList[0])
        val type = FileOpenUtils.getMimeType(ext)
        pathList.forEach { filePath ->
            if (TextUtils.isEmpty(filePath)) return@forEach
            val file = File(filePath!!)
            var fileUri: Uri? = null
            try {
                fileUri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider",
                    file
                )
            } catch (e: Throwable) {
                try {
                    e.printStackTrace()
                    fileUri = Uri.fromFile(file)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
            if (fileUri != null) list.add(fileUri)
        }
        if (list.isEmpty()) return
        val builder = FileChooserBuilder(activity)
        when {
            list.size == 1 -> {
                var ttype = type
                if ("text/plain" == type) ttype = "*/*"
                builder.setUri(list[0]).setMimeType(ttype)
            }
            listOf("image/*", "video/*", "audio/*").contains(type) -> {
                builder.setSelectedUris(list).setMimeType(type)
            }
            else -> {
                builder.setSelectedUris(list).setMimeType("*/*")
            }
        }
        builder.setTitle(null)
        val config = builder.build()
        val uri = config.uri
        val selectedUris = config.selectedUris
        val mimeType = config.mimeType
        val validActivity = config.activity
        // Sharing goes on only with an activity and a MIME type, and with either a non-empty
        // selection free of nulls or a single URI.
        val valid = if (validActivity == null || TextUtils.isEmpty(mimeType)) {
            false
        } else if ("text/plain" == mimeType) {
            !TextUtils.isEmpty(null)
        } else if (selectedUris != null) {
            !selectedUris.isEmpty() && selectedUris.all { it != null }
        } else uri != null
        if (!valid) return
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) intent.component =
            ComponentName(null as String?, null as String?)
        // One URI is sent as ACTION_SEND with EXTRA_STREAM. A selection is sent as
        // ACTION_SEND_MULTIPLE with a URI list. The read grant lets the receiving app open content
        // URIs.
        if (!TextUtils.isEmpty(mimeType)) when (mimeType) {
            "text/plain" -> {
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, null as String?)
                intent.type = mimeType
            }
            else -> {
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.type = mimeType
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (selectedUris == null || selectedUris.size <= 0) {
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    uri.toString()
                } else {
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUris)
                    for (uri in selectedUris) uri.toString()
                }
            }
        } else return
        // createChooser is given an empty title rather than null.
        if (config.title == null) config.title = ""
        val chooser = Intent.createChooser(intent, config.title)
        // Starts the chooser only if something can handle it. Any launch failure is logged.
        if (chooser.resolveActivity(validActivity!!.packageManager) != null) try {
            validActivity.startActivity(chooser)
        } catch (ex: Exception) {
            Log.e("MediaCacheScanner", "Failed to start share chooser", ex)
        }
    }

    /** Deletes [item]'s file once the user confirms (see [showConfirmDialog]). */
    @JvmStatic
    fun deleteFile(activity: FragmentActivity, item: FileType) = showConfirmDialog(activity, item)

    /**
     * Title, message and both button texts come from string resources. Deletion is carried by
     * DeleteFileAction, attached as the OK listener, so nothing is removed unless that listener
     * runs.
     */
    @JvmStatic
    fun showConfirmDialog(context: FragmentActivity, item: FileType) {
        val dialog = ConfirmDialog()
        dialog.setTitleAndMessage(
            context.getString(2131821631),
            context.getString(2131821294)
        )
        dialog.setButtonTexts(
            context.getString(2131821565),
            context.getString(2131821530)
        )
        dialog.okListener = DeleteFileAction(context, item)
        dialog.show(context.supportFragmentManager)
    }

    /**
     * The query and DAO calls run directly in this function, so the caller's dispatcher decides
     * which thread does the blocking work.
     */
    suspend fun refreshCache() {
        // 如果一次扫描没有结束的话, 则不要进行下一次查询
        if (scanning) return
        if (!firstRun) return
        scanning = true
        val timeStart = System.currentTimeMillis()
        val projection = arrayOf(
            "format",
            "_data",
            "_size",
            "date_modified",
            "date_added",
            "_id"
        )
        // Indexes come from the projection array, so they always match the column order passed to
        // the query: format 0, _data 1 and so on up to _id 5.
        val formatColumn = projection.indexOf("format")
        val dataColumn = projection.indexOf("_data")
        val sizeColumn = projection.indexOf("_size")
        val dateModifiedColumn = projection.indexOf("date_modified")
        val dateAddedColumn = projection.indexOf("date_added")
        val idColumn = projection.indexOf("_id")
        val timeQueryStart = System.currentTimeMillis()
        val cursor = AppContext
            .get().contentResolver.query(filesUri, projection, null, null, null)
        if (cursor != null) {
            val count = cursor.count
            val timeQueryEnd = System.currentTimeMillis()
        }
        // Scan results are keyed by media id, and a repeated id keeps the last row read.
        val scanResultMap = mutableMapOf<Long, FileData>()
        if (cursor != null) {
            val hiddenPathPattern: Pattern = hiddenPathPattern
            val excludedPathPattern: Pattern = excludedPathPattern
            val extMatchRegex: Pattern = buildExtensionPattern(allExtensions)
            // Current time in milliseconds as text, 13 digits. It is used only as a length
            // reference when normalising dates.
            val timeEnd130 = System.currentTimeMillis().toString()
            try {
                try {
                    // The per-row try drops just the failing row, for example a null path or a
                    // null extension hitting "!!". The outer try stops the loop on cursor errors,
                    // and finally always closes the cursor.
                    while (cursor.moveToNext()) {
                        try {
                            // 获取文件的路径
                            val path = cursor.getString(dataColumn)
                            val mediaType = cursor.getInt(formatColumn)
                            val id = cursor.getLong(idColumn)
                            // 12289 为文件夹的 format, 文件夹不读取大小
                            var realSize = if (mediaType == 12289) 0L else cursor.getLong(sizeColumn)

                            val mediaCheckEnd = System.currentTimeMillis()
                            // For an existing playlist whose parent folder has a stored record
                            // with a title, only the playlist whose path ends with that title is
                            // kept. Its size becomes the whole folder's size. Other playlists in
                            // that folder are skipped, and in any other case the row goes on with
                            // its normal size.
                            if (path!!.endsWith("m3u8")) {
                                val file = File(path)
                                if (file.exists()) {
                                    val pathTemp = file.parent
                                    if (pathTemp != null) {
                                        val garbage =
                                            BrowserDB.getInstance()
                                                .getNewsDetailDao()
                                                .findByPath(pathTemp)
                                        if (garbage != null) {
                                            val title = garbage.title
                                            if (title != null) {
                                                if (!path.endsWith(title)) {
                                                    continue
                                                }
                                                realSize = FileUtil.getFolderSize(pathTemp)
                                            }
                                        }
                                    }
                                }
                            }

                            // Hidden and excluded paths are always dropped. Folders skip only the
                            // extension test.
                            if (hiddenPathPattern.matcher(path).matches()
                                || excludedPathPattern.matcher(path).matches()
                                || (!extMatchRegex.matcher(path).matches()
                                        && mediaType != 12289)
                            ) continue
                            // A missing file is skipped here and queued for rescanning.
                            if (checkFileExists(path)) {
                                val timeParseMediaStart = System.currentTimeMillis()
                                val dateModified = cursor.getLong(dateModifiedColumn)
                                var dateAdded = cursor.getLong(dateAddedColumn)

                                // 获取文件名
                                val name = if (c_2.J(path)) {
                                    ""
                                } else {
                                    // The name is the text after the last separator, or the whole
                                    // path if it has none.
                                    val lastIndexOf = path.lastIndexOf(File.separator)
                                    if (lastIndexOf == -1) path else path.substring(lastIndexOf + 1)
                                }
                                // 获取文件扩展名
                                val fileExtension: String? = FileUtil.getFileExtension(name)
                                // Folders are tagged FOLDER. Every other row takes its category
                                // from the extension.
                                val category = if (mediaType == 12289) {
                                    FileCategory.FOLDER
                                } else {
                                    // 获取文件类型
                                    c_2.v(fileExtension!!, false)
                                }

                                // 封装成 FileData 放到 Map 中
                                val map = FileData()
                                map.mediaId = id
                                map.displayName = name

                                // 添加时间与修改时间相差不超过 100 时取修改时间
                                if (dateAdded - dateModified <= 100L) {
                                    dateAdded = dateModified
                                }
                                map.dateModifiedInSeconds = dateAdded

                                // 使用13位毫秒计时, 进行长度判断
                                if (map.dateModifiedInSeconds.toString().length < timeEnd130.length) {
                                    map.dateModifiedInSeconds *= 1000L
                                }

                                map.data = path
                                map.size = realSize
                                map.ext = fileExtension!!
                                map.category = category

                                scanResultMap[id] = map
                                maxId = maxOf(maxId, id)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                cursor.close()
            }
            val timeParseEnd = System.currentTimeMillis()
            scanResultMap.size
        }

        val timeCompareResultStart = System.currentTimeMillis()

        // Rows whose mediaId is in the scan and whose stored path still exists are overwritten
        // with the scan values and removed from both collections. What stays in databaseList is
        // deleted, and what stays in scanResultMap is inserted. Example: stored ids {1, 2} and
        // scanned {2, 3} update 2, delete 1 and insert 3.
        val cacheDao = BrowserDB.getInstance().fileDataDao
        // 转成 MutableList
        val databaseList = cacheDao.all.toMutableList()
        // 准备需要更新 排除的项目
        val insertSet: MutableList<FileData> = mutableListOf()
        val updateSet: MutableList<FileData> = mutableListOf()

        val it = databaseList.iterator()
        // 匹配到的记录更新, 数据库中剩下的记录删除
        while (it.hasNext()) {
            val record = it.next()
            val key = record.mediaId
            // 扫描结果 equal 数据库中的记录
            if (scanResultMap.containsKey(key) && checkFileExists(record.data)) {
                // 接下来在结果中找到相同的记录, 赋到 data 上
                // 最后扫描结果扫剩下的部分不存在数据库的部分就是新增的
                val tempFile = scanResultMap[key]
                if (tempFile != null) {
                    with(record) {
                        mediaId = tempFile.mediaId
                        data = tempFile.data
                        category = tempFile.category
                        dateModifiedInSeconds = tempFile.dateModifiedInSeconds
                        displayName = tempFile.displayName
                        ext = tempFile.ext
                        size = tempFile.size
                    }
                    updateSet.add(record)
                }
                scanResultMap.remove(key)
                it.remove()
            }
        }
        // 扫描结果中排除去数据库相同的记录就是新增的文件
        scanResultMap.forEach { (_, value) ->
            insertSet.add(value)
        }

        // Updates run first, then deletes, then inserts, so a row deleted for an id is added back
        // afterwards.
        cacheDao.updateItems(updateSet)
        cacheDao.deleteItems(databaseList)
        cacheDao.insertItems(insertSet)

        // Records that at least one refresh has completed.
        KvStore.put(true, "KEY_HAS_FILE_CACHE")

        val timeInsertDatabaseEnd = System.currentTimeMillis()
        scanResultMap.size

        val timeEnd = System.currentTimeMillis()

        firstRun = false
        scanning = false

        // Posts a fresh DeviceInfo on the channel named by that class, so observers learn the
        // table has changed.
        EventBus.get<Any>(DeviceInfo::class.java.name).post(DeviceInfo())

    }

}
